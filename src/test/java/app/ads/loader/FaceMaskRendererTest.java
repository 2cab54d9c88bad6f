package app.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


/** The face-value mask (its page is out): the photo is dimmed but for the face's circle, scaled to the photo's width. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceMaskRendererTest {

    @Test
    public void dimsAllButTheFace() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // the face was found at (10..30, 10..30) on a picture 50 wide: on this photo it is (20..60, 20..60)
        FaceAnalysisResult face = new FaceAnalysisResult(80, "female", 0, 0, 0, "", new FaceRect(10, 10, 30, 30), 50, 0, "", "", null, "");

        Bitmap masked = FaceMaskRenderer.drawFaceMask(photo, face);

        assertEquals(Color.WHITE, masked.getPixel(40, 40));
        assertNotEquals(Color.WHITE, masked.getPixel(5, 5));
        assertEquals(Color.WHITE, photo.getPixel(5, 5));
    }
}
