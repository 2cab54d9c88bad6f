package sugar;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The camera's save service: a photo handed to its binder is written back with the watermark, placed as the photo is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSaveServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    Bitmap save(int orientation) throws Exception {
        File photo = folder.newFile("IMG_" + orientation + ".jpg");
        Bitmap dark = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.rgb(0, 0, 90));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            dark.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        long before = photo.lastModified() - 10_000;
        photo.setLastModified(before);

        ImageSaveService service = Robolectric.buildService(ImageSaveService.class).create().get();
        Intent intent = new Intent(service, ImageSaveService.class)
                .putExtra("filePath", photo.getAbsolutePath())
                .putExtra("fileUri", Uri.fromFile(photo).toString())
                .putExtra("orientation", orientation)
                .putExtra("width", 400)
                .putExtra("height", 200)
                .putExtra("water_mark", true);
        ((ImageSaveService.LocalBinder) service.onBind(intent)).submit(intent);
        for (int i = 0; i < 100 && photo.lastModified() == before; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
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
}
