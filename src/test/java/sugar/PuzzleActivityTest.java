package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.collage.page.display.AdEventCallback;
import app.gallery.picker.MediaQueryUtilsTest;
import app.puzzle.adapter.R;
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

    @Test
    public void pickedPhotosLessTheOneDeletedGoToTheCollageEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        File album = new File(app.getCacheDir(), "Camera");
        album.mkdirs();
        for (int i = 0; i < 4; i++) {
            insert(app, album, i);
        }

        PuzzleActivity picker = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        AdEventCallback page = null;
        for (int i = 0; i < 300 && (page == null || page.adapter == null || page.adapter.getItemCount() < 4); i++) {
            idle(1);
            page = (AdEventCallback) picker.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AdEventCallback).findFirst().orElse(null);
        }
        RecyclerView grid = page.recyclerView;
        for (int i = 0; i < 4; i++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        for (int i = 0; i < 300 && picker.getSelectedPaths().size() < 4; i++) {
            idle(1);
        }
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
    }
}
