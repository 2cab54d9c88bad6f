package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.ad.splash.UserAttribution;
import app.camera.util.TimeThrottle;
import app.core.AppContextHolder;
import app.core.base.puzzle.collage.AppConfig2;
import app.crop.core.result.CropResultHolder;
import app.dialog.recommend.ConfirmDialogFragment;
import app.lib.base.common.entry.GalleryParams;
import cn.selvorix.R;
import selvorix.AdPreloader;
import selvorix.AdSlotIds;
import selvorix.LaunchState;

/** The full photo editor as a campaign user reaches it: a picked photo, an edit screen's result, save, the saved page; and the collage's edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivityTest {

    private Application app;

    @Before
    public void campaignUser() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        // LaunchHelper.checkRestricted sends everyone else to SnapEditActivity (see SnapEditActivityTest)
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
    }

    @After
    public void releaseTheReadiedInterstitial() {
        AdPreloader.release(AdSlotIds.of(54));
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private String photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static File[] savedPictures() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void aPickedPhotoIsEditedSavedAndOpensTheSavedPage() throws Exception {
        String picked = photo("picked.png", Color.RED);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryParams("setting", "setting_page").onResult(settings, Collections.singletonList(picked), 1, false);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), opened.getComponent().getClassName());

        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, opened).setup().get();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        await(() -> shown.getDrawable() != null);

        // an edit screen hands its result back on request 101: it replaces the photo shown
        Bitmap edited = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.BLUE);
        CropResultHolder.INSTANCE.bitmap = edited;
        editor.onActivityResult(101, Activity.RESULT_OK, new Intent());
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> savedPictures().length == 1 && editor.presenter.onBackPressed());

        File saved = savedPictures()[0];
        assertTrue(saved.getName().endsWith(".jpg"));
        int pixel = BitmapFactory.decodeFile(saved.getPath()).getPixel(30, 20);
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 60);

        Intent savedPage = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), savedPage.getComponent().getClassName());
        assertEquals(saved.getPath(), savedPage.getStringExtra("image_path"));
        // the picture without the watermark goes on as a cache copy (the watermark page deletes it), not the picked photo
        String clean = savedPage.getStringExtra("no_market_original_bitmap_cache_file_path");
        assertTrue(clean.startsWith(app.getCacheDir().getPath()) && !clean.equals(picked));
        assertTrue(Color.blue(BitmapFactory.decodeFile(clean).getPixel(30, 20)) > 200);
    }

    @Test
    public void theCollagesEditOpensTheEditorWhoseSaveGoesToTheCollagesSavedPage() throws Exception {
        Activity collage = Robolectric.buildActivity(Activity.class).setup().get();
        // what PuzzleEditActivity's edit button hands on: the collage's picture in the cache, its layout and piece count
        String picture = AppConfig2.instance.editor().getBitmapPath(BitmapFactory.decodeFile(photo("collage.png", Color.GREEN)));
        AppConfig2.instance.editor().open(collage, "layout_7", 2, picture, "collage_edit_page");
        Intent opened = shadowOf(collage).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("puzzle_from", false));

        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, opened).setup().get();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        await(() -> shown.getDrawable() != null);
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> savedPictures().length == 1 && editor.presenter.onBackPressed());

        // the collage's save page: its layout and piece count go with it, and the editor closes
        Intent savedPage = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), savedPage.getComponent().getClassName());
        assertEquals(savedPictures()[0].getPath(), savedPage.getStringExtra("image_path"));
        assertEquals("layout_7", savedPage.getStringExtra("puzzle_type"));
        assertEquals(2, savedPage.getIntExtra("picture_count", 0));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndLeavesOnConfirm() {
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class).setup().get();
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ExitEditDialog");
        assertFalse(editor.isFinishing());
        TimeThrottle.lastThrottledTime = 0L; // an earlier test's click must not swallow this one
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
