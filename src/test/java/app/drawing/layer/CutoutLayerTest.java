package app.drawing.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.camera.focus.FocusItemState;
import app.sticker.Stroke;

/** The cut-out subject: the segmentation mask keeps it, the eraser takes pixels off it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the layers and panels need no app start
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutLayerTest {

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void maskKeepsTheSubjectOnlyWhereTheMaskIsOpaque() {
        CutoutSticker subject = new CutoutSticker(new FocusItemState(), filled(Color.RED));
        Bitmap mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                mask.setPixel(x, y, Color.BLACK);
            }
        }
        MaskLayer cutout = new MaskLayer(subject, new FocusItemState(), mask);
        subject.setMaskLayer(cutout);
        assertEquals(7, cutout.inputBitmap.type);

        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        subject.draw(new Canvas(out), 0);

        assertEquals(Color.RED, out.getPixel(20, 50));
        assertEquals(0, Color.alpha(out.getPixel(80, 50)));
    }

    @Test
    public void eraserStrokeClearsTheSubjectUnderItWhenCommitted() {
        CutoutSticker subject = new CutoutSticker(new FocusItemState(), filled(Color.BLUE));
        Stroke stroke = new Stroke(20, Color.WHITE, new Matrix());
        stroke.mode = 1;
        stroke.path.moveTo(0, 50);
        stroke.path.lineTo(100, 50);

        subject.setStrokes(null, stroke);
        assertTrue(subject.commit(false));

        Bitmap erased = subject.getBitmap();
        assertEquals(0, Color.alpha(erased.getPixel(50, 50)));
        assertEquals(Color.BLUE, erased.getPixel(50, 10));
        assertEquals(false, subject.commit(false));
    }
}
