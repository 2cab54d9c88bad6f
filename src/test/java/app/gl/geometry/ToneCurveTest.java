package app.gl.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.filters.curve.ContrastRange;
import app.filters.curve.SaturationRange;

@RunWith(RobolectricTestRunner.class)
public class ToneCurveTest {

    @Test
    public void identityCurveLeavesEveryLevelAlone() {
        ArrayList<Float> curve = SplineCurve.computeCurve(new Point2[]{new Point2(0f, 0f), new Point2(255f, 255f)});
        assertEquals(256, curve.size());
        for (Float offset : curve) {
            assertEquals(0f, offset, 1e-3f);
        }
    }

    @Test
    public void liftedMidtonesGivePositiveOffsetsAndUnsortedPointsAreSorted() {
        ArrayList<Float> curve = SplineCurve.computeCurve(
                new Point2[]{new Point2(255f, 255f), new Point2(128f, 170f), new Point2(0f, 0f)});
        assertEquals(256, curve.size());
        assertEquals(0f, curve.get(0), 1e-3f);
        assertEquals(0f, curve.get(255), 1e-3f);
        // (128, 170) lies 42 above the diagonal: distance from (128, 128) to it
        assertEquals(42f, curve.get(128), 0.5f);
        assertTrue(curve.get(64) > 0f);
    }

    @Test
    public void curveNotStartingAtZeroIsPaddedToTheFullRange() {
        ArrayList<Float> curve = SplineCurve.computeCurve(new Point2[]{new Point2(20f, 0f), new Point2(200f, 255f)});
        assertEquals(256, curve.size());
        assertEquals(0f, curve.get(0), 1e-3f);
        assertEquals(0f, curve.get(curve.size() - 1), 1e-3f);
        // levels below the first point are pinned to black: offset = -level
        assertEquals(-10f, curve.get(10), 1e-3f);
    }

    @Test
    public void noPointsGiveNoCurve() {
        assertNull(SplineCurve.computeCurve(new Point2[0]));
    }

    @Test
    public void sliderRangesMapPercentOntoFilterValues() {
        Matrix1D contrast = ContrastRange.INSTANCE.invoke();
        assertEquals(0.8f, 0f * contrast.s + contrast.x, 1e-5f);
        assertEquals(1.0f, 50f * contrast.s + contrast.x, 1e-5f);
        assertEquals(1.2f, 100f * contrast.s + contrast.x, 1e-5f);
        Matrix1D saturation = SaturationRange.INSTANCE.invoke();
        assertEquals(2.0f, 100f * saturation.s + saturation.x, 1e-5f);
    }
}
