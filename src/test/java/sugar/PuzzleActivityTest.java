package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.collage.page.display.AdEventCallback;
import app.puzzle.adapter.PhotoAdapter;
import app.gallery.picker.MediaQueryUtilsTest;
import app.puzzle.adapter.R;
import selvorix.AppBootstrap;
import selvorix.LaunchState;

/** The collage picker PuzzleActivity: the album's photos in the display view, picked into the strip, the strip's delete takes one out, "Next" opens the collage editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleActivityTest {

    private static void insert(Application app, File dir, int i) throws Exception {
        File file = new File(dir, "p" + i + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DATE_MODIFIED, 100 + i);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The album holds [photos] pictures; the picker opens and its first page shows at least [children] items. */
    private static AdEventCallback openPicker(int photos, int children) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        new AppBootstrap().init(app); // what the app starts once the terms are agreed (the ad config among it)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        File album = new File(app.getCacheDir(), "Camera");
        album.mkdirs();
        for (int i = 0; i < photos; i++) {
            insert(app, album, i);
        }
        picker = Robolectric.buildActivity(PuzzleActivity.class).setup();
        AdEventCallback page = null;
        for (int i = 0; i < 300 && (page == null || page.adapter == null || page.adapter.getItemCount() < children); i++) {
            idle(1);
            page = (AdEventCallback) picker.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AdEventCallback).findFirst().orElse(null);
            if (i % 20 == 19) {
                picker.pause().resume(); // back to the front, the page shows again
            }
        }
        return page;
    }

    private static ActivityController<PuzzleActivity> picker;

    @After
    public void tearDown() {
        TemplateDetailActivityTest.nativeAdsOff();
        picker = null; // the static holds the test's activity
    }

    @Test
    public void pickedPhotosLessTheOneDeletedGoToTheCollageEditor() throws Exception {
        AdEventCallback page = openPicker(5, 5);
        PuzzleActivity picker = PuzzleActivityTest.picker.get();
        RecyclerView grid = page.recyclerView;
        for (int i = 0; i < 6; i++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            // the last photo is tapped again before its thumbnail has loaded: it is taken out again
            grid.findViewHolderForAdapterPosition(Math.min(i, 4)).itemView.performClick();
        }
        for (int i = 0; i < 300 && picker.getSelectedPaths().size() < 4; i++) {
            idle(1);
        }
        idle(50);
        assertEquals("4", picker.getSelectedSheetsView().getText().toString());

        // the strip's delete takes the first picture out again and frees it in the grid
        RecyclerView strip = picker.findViewById(R.id.rcv_selected_pictures);
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        String first = picker.getSelectedPaths().get(0);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon_delete).performClick();
        assertEquals("3", picker.getSelectedSheetsView().getText().toString());
        assertFalse(picker.getSelectedPaths().contains(first));
        assertFalse(picker.getSelectedPhotos().stream().anyMatch(p -> p.getPath().equals(first)));

        picker.findViewById(R.id.tv_next_step).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getStringArrayListExtra("photo_path").size());
        assertEquals(3, next.getIntExtra("piece_size", 0));
        assertEquals("collage_page", next.getStringExtra("form_source"));
        assertEquals(0, next.getIntExtra("type", -1)); // the first layout for three photos is a slanted one
    }

    @Test
    public void theCollagePagesNativeAdComesThroughItsPlacementIntoTheGridAndItsCloseTakesItOut() throws Exception {
        TemplateDetailActivityTest.nativeAdsOn("collage_feed_native_ad_pid=30004\n");
        // six pictures and, after the first four, the collage's native ad (full width in the grid)
        AdEventCallback page = openPicker(6, 7);
        assertEquals(7, page.adapter.getItemCount());
        assertTrue(page.adapter.isNativeAdItem(4));
        RecyclerView grid = page.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        FlowAdView card = ((PhotoAdapter.NativeAdViewHolder) grid.findViewHolderForAdapterPosition(4)).itemView.findViewById(app.store.R.id.fad_view);
        assertEquals("Ad", card.titleView.getText().toString());

        card.closeView.performClick();
        idle(2);
        assertEquals(6, page.adapter.getItemCount());
        assertFalse(page.adapter.isNativeAdItem(4));
    }
}
