package sugar;

import static org.junit.Assert.assertEquals;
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
import app.gallery.picker.MediaQueryUtilsTest;
import app.puzzle.adapter.R;
import selvorix.AppBootstrap;
import selvorix.LaunchState;

/** The v1 collage picker: photos picked in the display view fill its layout list; a layout opens the collage editor with them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageActivityTest {

    private ActivityController<CollageActivity> controller;

    @After
    public void tearDown() {
        controller = null;
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    @Test
    public void pickedPhotosGoToTheCollageEditorWithTheLayoutTapped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        new AppBootstrap().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        File album = new File(app.getCacheDir(), "Camera");
        album.mkdirs();
        for (int i = 0; i < 3; i++) {
            File file = new File(album, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, 100 + i);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        controller = Robolectric.buildActivity(CollageActivity.class).setup();
        CollageActivity collage = controller.get();
        AdEventCallback page = null;
        for (int i = 0; i < 300 && (page == null || page.adapter == null || page.adapter.getItemCount() < 3); i++) {
            idle();
            page = (AdEventCallback) collage.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AdEventCallback).findFirst().orElse(null);
            if (i % 20 == 19) {
                controller.pause().resume();
            }
        }
        for (int i = 0; i < 3; i++) {
            layOut(page.recyclerView, 800);
            page.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        RecyclerView layouts = collage.findViewById(R.id.puzzle_list);
        // the picks' pictures load one by one: wait for all three, not just a list of layouts
        java.lang.reflect.Field paths = CollageActivity.class.getDeclaredField("photoPaths");
        paths.setAccessible(true);
        for (int i = 0; i < 300 && (((java.util.List<?>) paths.get(collage)).size() < 3 || layouts.getAdapter().getItemCount() < 2
                || layouts.getVisibility() != View.VISIBLE); i++) {
            idle();
        }
        idle();
        assertTrue(layouts.getAdapter().getItemCount() > 1);

        layOut(layouts, 200);
        layouts.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent editor = shadowOf(collage).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("v1", editor.getStringExtra("version"));
        assertEquals(3, editor.getIntExtra("piece_size", 0));
        assertEquals(3, editor.getStringArrayListExtra("photo_path").size());
    }
}
