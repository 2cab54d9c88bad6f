package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.nativefeed.ImageShareData;
import app.cache7.PhotoManager;
import app.gallery.picker.MediaQueryUtilsTest;
import app.gallery.ui.picker.select.SelectConfig;
import cn.selvorix.R;
import app.camera.util.TimeThrottle;

/** The collage link's picker (the config the route builds): several photos picked, "Done" opens the collage editor. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollagePickTest {

    private static void insert(Application app, int i) throws Exception {
        File file = new File(app.getCacheDir(), "p" + i + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_ID, 1);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, 100 + i);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void doneWithThreePhotosOpensTheCollageEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhotoManager.INSTANCE.getSelected().clear();
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        for (int i = 0; i < 3; i++) {
            insert(app, i);
        }
        SelectConfig.Builder builder = new SelectConfig.Builder();
        builder.setShareData(new ImageShareData());
        builder.setMultiSelect(true);
        builder.setMaxSelectCount(9);
        Intent intent = MediaSelectActivity.Companion.createIntent(app, builder.build());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.media_select_grid);
        for (int i = 0; i < 3; i++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 800);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        for (int i = 0; i < 200 && PhotoManager.INSTANCE.getCurrent().getSelector().bitmaps.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TimeThrottle.lastThrottledTime = 0L; // an earlier click must not swallow this one
        picker.findViewById(R.id.rl_next).performClick();

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras() != null);
    }
}
