package app.gallery.picker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.gallery.ui.picker.select.MediaItem2;
import app.gallery.ui.picker.select.Picture;

/** The picker's MediaStore reads: which photos it lists, in what order, and how albums group. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaQueryUtilsTest {

    /** MediaStore's image table as the device's media provider serves it, kept in SQLite. */
    public static class MediaProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER,"
                    + " date_modified INTEGER, mime_type TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    private void insert(String name, long bucketId, String bucket, long modified, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/" + bucket + "/" + name);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        values.put(MediaStore.Images.Media.DATE_ADDED, modified);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void allPicturesAreNewestFirstAndOnlyStillImages() {
        insert("old.jpg", 1, "Camera", 100, "image/jpeg");
        insert("new.png", 1, "Camera", 300, "image/png");
        insert("anim.gif", 2, "Download", 200, "image/gif");

        ArrayList<Picture> pictures = MediaQueryUtils.queryAllPictures(context);

        assertEquals(2, pictures.size());
        assertEquals("new", pictures.get(0).getTitle());
        assertEquals("/sdcard/DCIM/Camera/old.jpg", pictures.get(1).getPath());
        assertEquals(100_000L, pictures.get(1).getDate().getTime());
    }

    @Test
    public void albumsPutKnownFoldersFirstAndCountTheirPhotos() {
        insert("a.jpg", 7, "Holiday", 500, "image/jpeg");
        insert("b.jpg", 3, "Download", 400, "image/jpeg");
        insert("c.jpg", 5, "Camera", 300, "image/jpeg");
        insert("d.jpg", 5, "Camera", 200, "image/jpeg");

        ArrayList<MediaItem2> albums = MediaQueryUtils.queryImageAlbums(context);

        List<String> names = new ArrayList<>();
        for (MediaItem2 album : albums) {
            names.add(album.getName());
        }
        assertEquals(List.of("Camera", "Download", "Holiday"), names);
        assertEquals(2, albums.get(0).getCount());
        List<Picture> inCamera = MediaQueryUtils.queryPicturesInBucket(context, 5);
        assertEquals(2, inCamera.size());
        assertEquals("/sdcard/DCIM/Camera/c.jpg", inCamera.get(0).getPath());
    }
}
