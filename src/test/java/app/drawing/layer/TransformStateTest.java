package app.drawing.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A sticker moved, scaled and rotated by its matrix: what TransformState reads back from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the layers and panels need no app start
public class TransformStateTest {

    private static BaseLayer sticker(int width, int height) {
        BaseLayer layer = new BaseLayer() {
            @Override
            public void draw(Canvas canvas, int alpha) {
            }
        };
        layer.setBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        return layer;
    }

    @Test
    public void movedAndScaledStickerReportsItsCenterScaleAndBounds() {
        BaseLayer layer = sticker(100, 50);
        Matrix m = new Matrix();
        m.postScale(2f, 2f);
        m.postTranslate(30f, 40f);
        layer.setMatrix(m);

        TransformState state = new TransformState();
        state.update(layer);

        assertEquals(2f, state.getScale(), 1e-4f);
        assertEquals(0f, state.getRotation(), 1e-4f);
        assertEquals(130f, state.getCenter().x, 1e-3f);
        assertEquals(90f, state.getCenter().y, 1e-3f);
        assertEquals(230f, state.bounds.right, 1e-3f);
        assertEquals(140f, state.bounds.bottom, 1e-3f);
        assertEquals((float) Math.hypot(100, 50) * 2f, state.getSize(), 1e-2f);
    }

    @Test
    public void rotatedStickerReportsItsAngleAndTouchFollowsIt() {
        BaseLayer layer = sticker(100, 100);
        Matrix m = new Matrix();
        m.postRotate(90f);
        m.postTranslate(100f, 0f);
        layer.setMatrix(m);

        TransformState state = new TransformState();
        state.update(layer);

        assertEquals(90f, state.getRotation(), 1e-3f);
        assertEquals(1f, state.getScale(), 1e-4f);
        assertTrue(layer.contains(50f, 50f));
        assertFalse(layer.contains(150f, 50f));
    }
}
