package app.photo.result.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.camera.util.TimeThrottle;
import app.reader.model.link.LinkItem;
import cn.selvorix.R;
import selvorix.LaunchState;
import sugar.CameraEditActivity;
import sugar.FormActivity;
import sugar.SavedPageActivity;
import sugar.ShareDialogActivity;

/** The takephoto_v2 review page's rules: save, back, delete in a burst, a burst photo's edit, share. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCompleteFragmentTest {
    private Application app;
    private ActivityController<FormActivity> controller;
    private FormActivity form;

    @Before
    public void setUp() throws Exception {
        forgetCachedRoots();
        app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(FormActivity.class).setup();
        form = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        forgetCachedRoots();
    }

    /** The share hands its file through FileProvider, which keeps each test's data folder as its root. */
    private static void forgetCachedRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** What the camera page hands FormActivity for each shot: the photo taken and its working copy. */
    private ArrayList<LinkItem> shots(int count) throws Exception {
        ArrayList<LinkItem> shots = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            LinkItem shot = new LinkItem();
            shot.url = picture("shot" + i + ".jpg").getPath();
            shot.sourcePath = picture("shot" + i + "_tmp.jpg").getPath();
            shots.add(shot);
        }
        return shots;
    }

    private View review(ArrayList<LinkItem> shots) {
        form.showPreview(shots, 0);
        ShadowLooper.idleMainLooper();
        assertNotNull(form.preview.getView());
        return form.preview.getView();
    }

    private static void click(View view) {
        TimeThrottle.lastThrottledTime = 0L;
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void saveCopiesTheShotAndOpensTheSavedPageKeepingThePhotoTaken() throws Exception {
        ArrayList<LinkItem> shots = shots(1);
        View page = review(shots);
        assertEquals(View.GONE, page.findViewById(R.id.iv_delete).getVisibility());
        click(page.findViewById(R.id.ivDownload));
        await(() -> form.isFinishing());

        Intent saved = shadowOf(form).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), saved.getComponent().getClassName());
        File copy = new File(saved.getStringExtra("image_path"));
        assertTrue(copy.isFile());
        assertEquals(new File(shots.get(0).sourcePath).length(), copy.length());
        assertEquals(shots.get(0).url, saved.getStringExtra("no_market_original_bitmap_cache_file_path"));

        // leaving the review page drops the working copy only: the photo taken stays for the saved page
        controller.pause().stop().destroy();
        assertFalse(new File(shots.get(0).sourcePath).exists());
        assertTrue(new File(shots.get(0).url).exists());
    }

    /** Shots handed on through a parcel (the page's saved state) keep their files, so the save still works. */
    @Test
    public void shotsThatCameThroughAParcelAreSavedAsBefore() throws Exception {
        ArrayList<LinkItem> shots = shots(1);
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(shots);
        parcel.setDataPosition(0);
        ArrayList<LinkItem> restored = parcel.createTypedArrayList(LinkItem.CREATOR);
        parcel.recycle();
        View page = review(restored);
        click(page.findViewById(R.id.ivDownload));
        await(() -> form.isFinishing());
        Intent saved = shadowOf(form).getNextStartedActivity();
        assertEquals(shots.get(0).url, saved.getStringExtra("no_market_original_bitmap_cache_file_path"));
        assertEquals(new File(shots.get(0).sourcePath).length(), new File(saved.getStringExtra("image_path")).length());
    }

    @Test
    public void backReturnsToTheCameraAndDropsTheShots() throws Exception {
        ArrayList<LinkItem> shots = shots(1);
        View page = review(shots);
        click(page.findViewById(R.id.ivBack));
        ShadowLooper.idleMainLooper();
        assertFalse(form.isFinishing());
        assertNull(form.preview);
        assertNotNull(form.page.getView());
        assertFalse(new File(shots.get(0).url).exists());
        assertFalse(new File(shots.get(0).sourcePath).exists());
    }

    @Test
    public void deleteInABurstRemovesTheShownPhotoAfterConfirming() throws Exception {
        ArrayList<LinkItem> shots = shots(3);
        View page = review(shots);
        TextView indicator = page.findViewById(R.id.tv_indicator);
        assertEquals("1/3", indicator.getText().toString());
        click(page.findViewById(R.id.iv_delete));
        DialogFragment confirm = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("deleteComment");
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();

        ViewPager2 pager = page.findViewById(R.id.vp_image);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("1/2", indicator.getText().toString());
        assertFalse(new File(shots.get(0).url).exists());
        assertFalse(new File(shots.get(0).sourcePath).exists());
        assertTrue(new File(shots.get(1).url).exists());
    }

    @Test
    public void aBurstPhotosEditComesBackInItsPlace() throws Exception {
        ArrayList<LinkItem> shots = shots(3);
        String taken = shots.get(0).url;
        View page = review(shots);
        click(page.findViewById(R.id.tvEdit));
        Intent edit = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CameraEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(taken, edit.getStringExtra("image_path"));
        assertEquals(1, edit.getIntExtra("extra_type", 0));

        // the editor saves the photo and hands it back instead of going on to the saved page
        CameraEditActivity editor = Robolectric.buildActivity(CameraEditActivity.class, edit).setup().get();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        await(() -> shown.getDrawable() != null);
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        String edited = result.getStringExtra("image_path");
        shadowOf(form).receiveResult(edit, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();

        // the edited photo takes the shot's place on the review page; the shot's files go
        PictureResultAdapter adapter = (PictureResultAdapter) ((ViewPager2) page.findViewById(R.id.vp_image)).getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals(edited, adapter.getData(0).getImagePath());
        assertEquals(edited, adapter.getData(0).getSourcePath());
        assertTrue(new File(edited).isFile());
        assertFalse(new File(taken).exists());
    }

    @Test
    public void theEditorsSaveHandsTheSavedPageItsPictureWithoutTheWatermark() throws Exception {
        Intent edit = new Intent(app, CameraEditActivity.class).putExtra("image_path", picture("edit.jpg").getPath());
        CameraEditActivity editor = Robolectric.buildActivity(CameraEditActivity.class, edit).setup().get();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        await(() -> shown.getDrawable() != null);
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> editor.saved);
        Intent savedPage = shadowOf(editor).getNextStartedActivity();
        String clean = savedPage.getStringExtra("no_market_original_bitmap_cache_file_path");
        assertNotEquals(savedPage.getStringExtra("image_path"), clean);
        assertTrue(new File(clean).isFile());
    }

    @Test
    public void shareHandsTheShotToTheSharePicker() throws Exception {
        ArrayList<LinkItem> shots = shots(1);
        View page = review(shots);
        click(page.findViewById(R.id.tvShare));
        Intent share = shadowOf(form).getNextStartedActivity();
        assertEquals(ShareDialogActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(shots.get(0).sourcePath, share.getStringExtra(ShareDialogActivity.EXTRA_IMAGE_PATH));

        ShareDialogActivity sheet = Robolectric.buildActivity(ShareDialogActivity.class, share).setup().get();
        Intent chooser = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(sheet.isFinishing());
    }
}
