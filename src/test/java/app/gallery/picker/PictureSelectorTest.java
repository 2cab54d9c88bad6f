package app.gallery.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import app.gallery.ui.picker.select.Picture;
import app.gallery.ui.picker.select.SelectConfig;

/** Handing the picked photo back to the screen that opened the picker, and the selection count rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureSelectorTest {

    private Activity activity;

    @Before
    public void setUp() {
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private long insert(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    @Test
    public void chosenPhotoGoesBackToTheAskingScreenAsItsMediaUri() {
        long id = insert("/sdcard/DCIM/Camera/a.jpg");
        PictureSelector selector = new PictureSelector(new SelectConfig.Builder().setRequestCode(1001).build());

        selector.onPathChosen(activity, "/sdcard/DCIM/Camera/a.jpg");

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1001, shadow.getResultCode());
        assertEquals("content://media/external/images/media/" + id, shadow.getResultIntent().getData().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropFirstWhenTheCallerAskedForIt() {
        SelectConfig config = new SelectConfig.Builder().setRequestCode(1001).setCropEnabled(true).build();

        new PictureSelector(config).onPathChosen(activity, "/sdcard/DCIM/Camera/b.jpg");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumCropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/b.jpg", started.intent.getStringExtra("image_path"));
        assertEquals(5000, started.requestCode);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeRequestGetsThePathAndItsOwnResultCode() {
        new PictureSelector(new SelectConfig.Builder().setRequestCode(3000).build()).onPathChosen(activity, "/x/c.jpg");

        assertEquals(3003, shadowOf(activity).getResultCode());
        assertEquals(Uri.parse("/x/c.jpg"), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void selectionCountsThePhotosTheCallerAlreadyHas() {
        SelectConfig.Builder builder = new SelectConfig.Builder().setMaxCount(3).setMultiple(true);
        builder.selectedPaths = Arrays.asList("/x/kept.jpg");
        PictureSelector selector = new PictureSelector(builder.build());
        Picture first = new Picture(activity);
        first.setId(1);
        Picture second = new Picture(activity);
        second.setId(2);

        selector.addPicture(first, activity);
        assertEquals(2, selector.getRemainingCount());
        assertFalse(selector.isSelectionComplete());
        selector.addPicture(second, activity);
        selector.addPicture(second, activity);
        assertTrue(selector.isSelectionComplete());
        selector.swapSelected(0, 1);
        assertEquals(Arrays.asList(2L, 1L), selector.getSelectedIds());
        selector.removePicture(second);
        assertEquals(Arrays.asList(1L), selector.getSelectedIds());
        assertFalse(selector.isSelectionComplete());
    }
}
