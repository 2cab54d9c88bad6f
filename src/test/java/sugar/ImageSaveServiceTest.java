package sugar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.core.base.util.AppConfig2;

/** The camera's save service: a photo the camera saves with the watermark on is handed to it and written back with the watermark, placed as the photo is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppConfig2.serviceBinder = null;
        AppConfig2.connection = null;
        ImageSaveService service = Robolectric.buildService(ImageSaveService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(service, ImageSaveService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        AppConfig2.serviceBinder = null;
        AppConfig2.connection = null;
    }

    File darkPhoto(String name) throws Exception {
        File photo = folder.newFile(name);
        Bitmap dark = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.rgb(0, 0, 90));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            dark.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        photo.setLastModified(photo.lastModified() - 10_000);
        return photo;
    }

    Bitmap save(int orientation) throws Exception {
        File photo = darkPhoto("IMG_" + orientation + ".jpg");
        AppConfig2.saveImageAsJpeg(photo, RuntimeEnvironment.getApplication(), 400, 200, orientation, true);
        return awaitRewritten(photo, photo.lastModified());
    }

    Bitmap awaitRewritten(File photo, long before) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && photo.lastModified() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Thread.sleep(200);
        return BitmapFactory.decodeFile(photo.getAbsolutePath());
    }

    static boolean bright(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (Color.red(bitmap.getPixel(x, y)) > 150) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void savedPhotoGetsTheWatermarkInItsShownCorner() throws Exception {
        Bitmap upright = save(0);
        assertTrue("watermark at the bottom right", bright(upright, 200, 150, 400, 200));
        assertTrue("nothing at the top left", !bright(upright, 0, 0, 200, 50));

        // shown turned a quarter clockwise: the shown bottom right is the stored top right
        Bitmap turned = save(90);
        assertTrue("watermark at the stored top right", bright(turned, 350, 0, 400, 100));
        assertTrue("nothing at the stored bottom right", !bright(turned, 200, 150, 400, 200));
    }

    @Test
    public void photosSavedBeforeTheServiceConnectsAllGetTheWatermark() throws Exception {
        File first = darkPhoto("IMG_first.jpg");
        File second = darkPhoto("IMG_second.jpg");
        long firstBefore = first.lastModified();
        long secondBefore = second.lastModified();
        AppConfig2.saveImageAsJpeg(first, RuntimeEnvironment.getApplication(), 400, 200, 0, true);
        AppConfig2.saveImageAsJpeg(second, RuntimeEnvironment.getApplication(), 400, 200, 0, true);

        assertTrue("first", bright(awaitRewritten(first, firstBefore), 200, 150, 400, 200));
        assertTrue("second", bright(awaitRewritten(second, secondBefore), 200, 150, 400, 200));
    }
}
