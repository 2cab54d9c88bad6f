package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.cache7.PhotoManager;
import app.gallery.picker.MediaQueryUtilsTest;
import app.gallery.picker.PictureSelector;
import app.gallery.ui.picker.select.LambdaBase;
import app.gallery.ui.picker.select.SelectConfig;
import cn.selvorix.R;

/** The photo picker: it lists the MediaStore's photos and hands the tapped one back to its caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSelectActivityTest {
    private Uri older;
    private Uri newer;

    @Before
    public void setUp() {
        PhotoManager.INSTANCE.getSelected().clear();
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        older = insert("old.jpg", 100);
        newer = insert("new.jpg", 300);
    }

    private Uri insert(String name, long modified) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/Camera/" + name);
        values.put(MediaStore.Images.Media.BUCKET_ID, 1);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        values.put(MediaStore.Images.Media.DATE_ADDED, modified);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return Uri.parse("content://media/external/images/media/" + uri.getLastPathSegment());
    }

    private static View cell(MediaSelectActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.media_select_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void callerGetsTheTappedPhotoUnderItsRequestCode() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SelectConfig.Builder builder = new SelectConfig.Builder();
        builder.setMax(1);
        builder.setRequestCode(1001);
        builder.setCallback(new PictureSelector());
        MediaSelectActivity.Companion.start(caller, builder.build());
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);

        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();
        cell(picker, 1).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(1001, shadowOf(picker).getResultCode());
        assertEquals(older, shadowOf(picker).getResultIntent().getData());
    }

    /** A follow-up screen's entry as a caller hands it to the picker: it records what it is given. */
    static final class FollowUp implements LambdaBase {
        static final List<String> received = new ArrayList<>();

        @Override
        public void onResult(Context context, List<String> paths, int width, boolean race) {
            received.addAll(paths);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    }

    @Test
    public void pickGoesToTheFollowUpTheCallerSet() {
        FollowUp.received.clear();
        SelectConfig.Builder builder = new SelectConfig.Builder();
        builder.setMax(1);
        builder.setSource(new FollowUp());
        Intent intent = MediaSelectActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), builder.build());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, intent).setup().get();
        cell(picker, 1).performClick();

        assertEquals(List.of("/sdcard/DCIM/Camera/old.jpg"), FollowUp.received);
    }

    @Test
    public void recreatedPickerKeepsTheCallersRequestCode() {
        SelectConfig.Builder builder = new SelectConfig.Builder();
        builder.setMax(1);
        builder.setRequestCode(1002);
        builder.setFromSource("home");
        SelectConfig original = builder.build();
        Intent intent = MediaSelectActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), original);
        ActivityController<MediaSelectActivity> controller = Robolectric.buildActivity(MediaSelectActivity.class, intent).setup();
        controller.recreate();
        MediaSelectActivity picker = controller.get();
        SelectConfig restored = PhotoManager.INSTANCE.getCurrent().getConfig();
        assertNotSame(original, restored);
        assertEquals(1002, restored.getRequestCode());
        assertEquals(1, restored.getMax());
        cell(picker, 0).performClick();

        assertEquals(1002, shadowOf(picker).getResultCode());
        assertEquals(newer, shadowOf(picker).getResultIntent().getData());
        // the screen made again replaced its session: none is left behind once it finishes
        assertTrue(PhotoManager.INSTANCE.getSelected().isEmpty());
    }

    @Test
    public void pickActionAnswersOkWithTheNewestPhotoFirst() {
        Intent pick = new Intent(Intent.ACTION_PICK).setType("image/*");
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        cell(picker, 0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(newer, shadowOf(picker).getResultIntent().getData());
        assertTrue(PhotoManager.INSTANCE.getSelected().isEmpty());
    }

    @Test
    public void backWithoutAPickCancels() {
        ActivityController<MediaSelectActivity> controller = Robolectric.buildActivity(MediaSelectActivity.class, new Intent(Intent.ACTION_PICK)).setup();
        controller.get().onBackPressed();

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }
}
