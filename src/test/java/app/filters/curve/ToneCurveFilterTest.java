package app.filters.curve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.gl.geometry.Point2;

/**
 * The curves filter: each channel's points become a 256-level lookup row, the channel's own curve
 * and the shared rgb curve both lifting the identity level, clamped to 0..255; the row is handed to
 * the GL filter as its curve texture (the GPU itself stays Robolectric's stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the filters need no app start
public class ToneCurveFilterTest {
    private static Point2[] identity() {
        return new Point2[]{new Point2(0f, 0f), new Point2(255f, 255f)};
    }

    @Test
    public void channelCurvesBecomeTheLookupRowTheGlFilterDraws() {
        ToneCurveFilter2 curves = new ToneCurveFilter2(
                new Point2[]{new Point2(0f, 0f), new Point2(128f, 170f), new Point2(255f, 255f)},
                identity(), identity());
        Bitmap row = curves.createCurveBitmap();
        assertEquals(256, row.getWidth());
        assertEquals(1, row.getHeight());
        int mid = row.getPixel(128, 0);
        assertEquals(170f, Color.red(mid), 1f);
        assertEquals(128, Color.green(mid));
        assertEquals(128, Color.blue(mid));
        assertEquals(255, Color.alpha(mid));
        assertEquals(0, Color.red(row.getPixel(0, 0)));
        assertEquals(255, Color.blue(row.getPixel(255, 0)));

        assertSame(curves.getRenderer(), curves.getTarget());
        assertNotNull(curves.getRenderer().getMaskTexture());
    }

    @Test
    public void sharedRgbCurveAddsToEachChannelAndClamps() {
        ToneCurveFilter2 curves = new ToneCurveFilter2(
                new Point2[]{new Point2(0f, 0f), new Point2(64f, 192f), new Point2(255f, 255f)},
                identity(), identity());
        curves.setDefaultRgbPoints(new Point2[]{new Point2(0f, 0f), new Point2(64f, 192f), new Point2(255f, 255f)});
        int level = curves.createCurveBitmap().getPixel(64, 0);
        assertEquals(255, Color.red(level));
        assertEquals(192f, Color.green(level), 1f);

        curves.setBPoints(new Point2[]{new Point2(0f, 0f), new Point2(64f, 0f), new Point2(255f, 255f)});
        assertEquals(128f, Color.blue(curves.createCurveBitmap().getPixel(64, 0)), 1f);
    }
}
