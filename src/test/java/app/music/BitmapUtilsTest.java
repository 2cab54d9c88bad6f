package app.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A photo of the music album fitted into the template's frame: scaled whole, centred, the rest left clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void widerPhotoIsCentredWithClearBandsAboveAndBelow() {
        MusicRecord record = new MusicRecord();
        record.width = 100;
        record.height = 100;
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);

        Bitmap framed = BitmapUtils.INSTANCE.centerCrop(photo, record);

        assertEquals(100, framed.getWidth());
        assertEquals(100, framed.getHeight());
        assertEquals(0, Color.alpha(framed.getPixel(50, 10)));
        assertEquals(Color.RED, framed.getPixel(50, 50));
        assertEquals(0, Color.alpha(framed.getPixel(50, 90)));
    }

    @Test
    public void photoOfTheFrameSizeOrMissingInputIsHandedBack() {
        MusicRecord record = new MusicRecord();
        record.width = 20;
        record.height = 30;
        Bitmap photo = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        assertSame(photo, BitmapUtils.INSTANCE.centerCrop(photo, record));
        assertNull(BitmapUtils.INSTANCE.centerCrop(null, record));
    }
}
