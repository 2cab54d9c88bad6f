package app.gl.geometry;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformTest {

    @Test
    public void horizontalFlipMirrorsInsideTheImage() {
        Matrix2D flip = ScaleUtilsKt.flipMatrix(Direction.horizontal, new Size2(100f, 50f));
        List<Point2> out = PointTransforms.transform(new Point2[]{new Point2(0f, 0f), new Point2(100f, 50f), new Point2(30f, 10f)}, flip);
        assertEquals(new Point2(100f, 0f), out.get(0));
        assertEquals(new Point2(0f, 50f), out.get(1));
        assertEquals(new Point2(70f, 10f), out.get(2));
    }

    @Test
    public void verticalFlipAndNoFlip() {
        Size2 size = new Size2(100f, 50f);
        assertEquals(new Point2(30f, 40f), new Point2(30f, 10f).transform(ScaleUtilsKt.flipMatrix(Direction.vertical, size)));
        assertEquals(Matrix2D.Factory.scale(1f, 1f), ScaleUtilsKt.flipMatrix(Direction.none, size));
    }

    @Test
    public void multiplyAppliesLeftThenRight() {
        Matrix2D m = Matrix2D.Factory.scale(2f, 3f).multiply(Matrix2D.Factory.translate(5f, -1f));
        assertEquals(new Point2(7f, 5f), new Point2(1f, 2f).transform(m));
        Matrix1D range = new Matrix1D(2f, 1f).multiply(Matrix1D.Companion.translate(3f));
        assertEquals(new Matrix1D(2f, 4f), range);
    }

    @Test
    public void effectOrientationIsTheInverseOfThePhotoOrientation() {
        assertEquals(new ImageTransform(Direction.none, Rotation.none), OrientationKt.imageTransform(Orientation.UP, false));
        assertEquals(new ImageTransform(Direction.horizontal, Rotation.angle180), OrientationKt.imageTransform(Orientation.UP, true));
        assertEquals(new ImageTransform(Direction.none, Rotation.angle270), OrientationKt.imageTransform(Orientation.RIGHT_MIRRORED, true));
    }
}
