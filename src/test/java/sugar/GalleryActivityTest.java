package sugar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.selvorix.R;

/** The camera photo browser: it pages through the camera's photos and hands back the one shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryActivityTest {

    /** The media store with two camera photos and a screenshot. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "mime_type"});
            cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/IMG_2.jpg", "image/jpeg"});
            cursor.addRow(new Object[]{2, "/sdcard/Pictures/Screenshots/S_1.png", "image/png"});
            cursor.addRow(new Object[]{3, "/sdcard/DCIM/Camera/IMG_1.jpg", "image/jpeg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void shownCameraPhotoIsHandedBack() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        TextView counter = gallery.findViewById(R.id.ib);
        for (int i = 0; i < 50 && counter.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1/2", counter.getText().toString());
        assertEquals(gallery.getString(R.string.aao), ((TextView) gallery.findViewById(R.id.ia)).getText().toString());

        gallery.pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", counter.getText().toString());
        gallery.findViewById(R.id.i9).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals("/sdcard/DCIM/Camera/IMG_1.jpg", shadowOf(gallery).getResultIntent().getStringExtra("imagepath"));
    }
}
