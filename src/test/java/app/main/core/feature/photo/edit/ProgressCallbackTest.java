package app.main.core.feature.photo.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.camera.util.TimeThrottle;
import app.main.core.feature.data.panel.StickerPanelListener;
import app.main.core.feature.photo.base.PhotoEditCallback;
import app.main.core.feature.photo.host.Builder;
import cn.selvorix.R;

/** The photo edit page: a photo with a picture sticker saves as it shows, and the page hands the files to its host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressCallbackTest {
    private Activity activity;
    private Builder builder;
    private ProgressCallback page;
    private String savedPath;
    private String galleryPath;
    private int results;

    @Before
    public void setUp() {
        TimeThrottle.lastThrottledTime = 0L;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        builder = new Builder();
        page = new ProgressCallback(activity, builder);
        page.setCallback(new PhotoEditCallback() {
            @Override
            public void onBack() {
            }

            @Override
            public void showResult(String path, String gallery) {
                savedPath = path;
                galleryPath = gallery;
                results++;
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(page.createView(parent));
    }

    @After
    public void tearDown() {
        page.onDestroy();
        TimeThrottle.lastThrottledTime = 0L;
    }

    private String picture(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPhotoWithAStickerSavesAsShownAndGoesToTheHost() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page.showLoading(picture("photo.png", 40, 30, Color.RED));
        waitFor(() -> page.getStickerView().getBitmap() != null);

        ((ViewGroup) page.editContainer.getChildAt(0)).getChildAt(2).performClick();
        StickerPanelListener stickers = (StickerPanelListener) builder.getFilterListener(71003);
        stickers.onItemSelected(new FilterModel.Item("square", picture("sticker.png", 10, 10, Color.BLUE)));
        waitFor(() -> page.getStickerView().getStickerSize() == 1);

        page.rootView.findViewById(R.id.amw).performClick();
        waitFor(() -> savedPath != null);

        Bitmap saved = BitmapFactory.decodeFile(savedPath);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        // a JPEG: the sticker's blue at its corner, the photo's red beside it
        assertTrue(Color.blue(saved.getPixel(5, 5)) > 200 && Color.red(saved.getPixel(5, 5)) < 60);
        assertTrue(Color.red(saved.getPixel(30, 20)) > 200 && Color.blue(saved.getPixel(30, 20)) < 60);
        assertNotNull(galleryPath);
        assertTrue(new File(galleryPath).isFile());
    }

    @Test
    public void aTapBeforeThePhotoIsInSavesNothingAndATapWhileSavingIsIgnored() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View save = page.rootView.findViewById(R.id.amw);
        save.performClick();
        page.showLoading(picture("photo.png", 40, 30, Color.RED));
        waitFor(() -> page.getStickerView().getBitmap() != null);

        TimeThrottle.lastThrottledTime = 0L;
        save.performClick();
        TimeThrottle.lastThrottledTime = 0L;
        save.performClick();
        waitFor(() -> savedPath != null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, results);
    }

    @Test
    public void theStickerCapIsTen() throws Exception {
        page.showLoading(picture("photo.png", 40, 30, Color.RED));
        waitFor(() -> page.getStickerView().getBitmap() != null);
        StickerPanelListener stickers = (StickerPanelListener) builder.getFilterListener(71003);
        String sticker = picture("sticker.png", 10, 10, Color.BLUE);
        for (int i = 0; i < 11; i++) {
            stickers.onItemSelected(new FilterModel.Item("square", sticker));
            int added = Math.min(i + 1, 10);
            waitFor(() -> page.getStickerView().getStickerSize() == added);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(10, page.getStickerView().getStickerSize());
        assertNull(savedPath);
    }

    @Test
    public void withNoCameraFolderToWriteToNothingIsSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        page.showLoading(picture("photo.png", 40, 30, Color.RED));
        waitFor(() -> page.getStickerView().getBitmap() != null);

        page.rootView.findViewById(R.id.amw).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertEquals(activity.getString(R.string.a99), ShadowToast.getTextOfLatestToast());
        assertNull(savedPath);
    }
}
