package app3.gallery.core.album.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.gallery.ui.AlbumPreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.cache7.PhotoManager;
import app.camera.util.TimeThrottle;
import app.deeplink2.DeepLinkNavigator;
import app.gallery.picker.MediaQueryUtilsTest;
import app.link.route.deeplink.activity.DeepLinkRouter;
import cn.selvorix.R;
import sugar.MediaSelectActivity;
import sugar.RouterActivity;

/** The picker page as a link opens it: the bucket switch, the picked strip and its full-screen preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSelectFragmentTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PhotoManager.INSTANCE.getSelected().clear();
        TimeThrottle.lastThrottledTime = 0L;
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        insert("a.jpg", 1, "Camera", 100);
        insert("b.jpg", 1, "Camera", 200);
        insert("shot.jpg", 2, "Screenshots", 300);
    }

    @After
    public void tearDown() {
        DeepLinkNavigator.setNavObject(null);
        TimeThrottle.lastThrottledTime = 0L;
    }

    private void insert(String name, long bucket, String bucketName, long modified) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATA, "/sdcard/DCIM/" + bucketName + "/" + name);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        values.put(MediaStore.Images.Media.DATE_ADDED, modified);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The link, routed as the app routes it (RouterActivity), to the picker. */
    private MediaSelectActivity open(String link) {
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        selvorix.DeepLinkRouter.open(link, app, "home");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static RecyclerView bucketList(MediaSelectActivity picker) {
        return (RecyclerView) ((android.view.ViewGroup) picker.findViewById(R.id.fl_bucket_container)).getChildAt(0);
    }

    @Test
    public void bucketSwitchShowsThatBucketAndItsPhotoGoesToTheEditor() {
        MediaSelectActivity picker = open("xapplink://cn.selvorix/select_photo?EDIT_MODE=1");
        RecyclerView grid = picker.findViewById(R.id.media_select_grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        TextView title = picker.findViewById(R.id.tv_bucket);
        assertEquals("Recent", title.getText().toString());

        title.performClick();
        RecyclerView buckets = laidOut(bucketList(picker));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.fl_bucket_container).getVisibility());
        assertEquals("Screenshots (1)", ((TextView) buckets.findViewHolderForAdapterPosition(2).itemView).getText().toString());
        picker.onBackPressed(); // back closes the bucket list, not the picker
        assertFalse(picker.isFinishing());
        assertEquals(View.GONE, picker.findViewById(R.id.fl_bucket_container).getVisibility());

        title.performClick();
        laidOut(bucketList(picker)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Screenshots", title.getText().toString());
        assertEquals(1, grid.getAdapter().getItemCount());
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.bramerel.edit.free.edit.SnapEditActivity", editor.getComponent().getClassName());
        // the editor's extra names are hidden strings: the handed photo is the session's pick
        assertEquals("/sdcard/DCIM/Screenshots/shot.jpg", PhotoManager.INSTANCE.getCurrent().getSelector().getSelected().get(0).getPath());
    }

    @Test
    public void aPhotoOfThePickedStripOpensTheFullScreenPreview() {
        MediaSelectActivity picker = open("xapplink://cn.selvorix/collage");
        RecyclerView grid = laidOut(picker.findViewById(R.id.media_select_grid));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        laidOut(grid).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_bottom_view).getVisibility());
        assertEquals("2/9", ((TextView) picker.findViewById(R.id.tv_select_tips)).getText().toString());

        RecyclerView strip = laidOut(picker.findViewById(R.id.rv_selected_list));
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_album_cover).performClick();

        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(AlbumPreviewActivity.EXTRA_POSITION, -1));
        List<?> shown = (List<?>) preview.getSerializableExtra(AlbumPreviewActivity.EXTRA_PICTURES);
        assertEquals(2, shown.size());
        AlbumPreviewActivity page = Robolectric.buildActivity(AlbumPreviewActivity.class, preview).setup().get();
        assertEquals("2/2", ((TextView) page.findViewById(R.id.tv_preview_title)).getText().toString());
        assertTrue(page.viewPager.getCurrentItem() == 1);
    }

    @Test
    public void theStripsDeleteMarkUnpicksThePhoto() {
        MediaSelectActivity picker = open("xapplink://cn.selvorix/collage");
        RecyclerView grid = laidOut(picker.findViewById(R.id.media_select_grid));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        laidOut(grid).findViewHolderForAdapterPosition(1).itemView.performClick();

        RecyclerView strip = laidOut(picker.findViewById(R.id.rv_selected_list));
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();

        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("1/9", ((TextView) picker.findViewById(R.id.tv_select_tips)).getText().toString());
        assertEquals("/sdcard/DCIM/Camera/b.jpg", PhotoManager.INSTANCE.getCurrent().getSelector().getSelected().get(0).getPath());
    }

    @Test
    public void aPickPastTheMaximumShowsTheTipAndIsNotAdded() {
        for (int i = 0; i < 7; i++) {
            insert("more" + i + ".jpg", 1, "Camera", 10 + i);
        }
        MediaSelectActivity picker = open("xapplink://cn.selvorix/collage");
        RecyclerView grid = picker.findViewById(R.id.media_select_grid);
        for (int i = 0; i < 10; i++) {
            laidOut(grid).findViewHolderForAdapterPosition(i).itemView.performClick();
        }

        assertEquals(9, PhotoManager.INSTANCE.getCurrent().getSelector().getSelected().size());
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("You can pick at most 9 photos", tip.getText().toString());
    }
}
