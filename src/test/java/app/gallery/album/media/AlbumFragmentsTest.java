package app.gallery.album.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cache7.PhotoManager;
import app.camera.util.TimeThrottle;
import app.deeplink2.DeepLinkNavigator;
import app.gallery.picker.MediaQueryUtilsTest;
import app.gallery.picker.PictureSelector;
import app.link.route.deeplink.activity.DeepLinkRouter;
import cn.selvorix.R;
import sugar.MediaSelectActivity;
import sugar.RouterActivity;

/** The two album grids, hosted in the picker's screen of a session a link opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumFragmentsTest {
    private Application app;
    private ActivityController<MediaSelectActivity> picker;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        PhotoManager.INSTANCE.getSelected().clear();
        TimeThrottle.lastThrottledTime = 0L;
        Robolectric.buildContentProvider(MediaQueryUtilsTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        insert("a.jpg", 100);
        insert("b.jpg", 200);
    }

    @After
    public void tearDown() {
        if (picker != null) {
            picker.destroy(); // the grids' presenters leave the event bus with their page
        }
        DeepLinkNavigator.setNavObject(null);
        TimeThrottle.lastThrottledTime = 0L;
        PhotoManager.INSTANCE.getSelected().clear();
    }

    private void insert(String name, long modified) throws IOException {
        File file = new File(app.getCacheDir(), name);
        new FileOutputStream(file).close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_ID, 1L);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        values.put(MediaStore.Images.Media.DATE_ADDED, modified);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The picker's screen of the session the link opens, as RouterActivity opens it. */
    private MediaSelectActivity open(String link) {
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        selvorix.DeepLinkRouter.open(link, app, "home");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        picker = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(router).getNextStartedActivity()).setup();
        return picker.get();
    }

    private static void host(MediaSelectActivity picker, Fragment fragment) {
        picker.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static PictureSelector session() {
        return PhotoManager.INSTANCE.getCurrent().getSelector();
    }

    @Test
    public void theMediaGridListsTheRecentPhotosAndATapHandsTheSinglePickToTheEditor() {
        MediaSelectActivity picker = open("xapplink://cn.selvorix/select_photo?EDIT_MODE=1");
        AlbumMediaFragment grid = AlbumMediaFragment.Companion.newInstance(null);
        grid.setPictureSelector(session());
        host(picker, grid);

        RecyclerView list = laidOut(grid.requireView().findViewById(R.id.recyclerView));
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.bramerel.edit.free.edit.SnapEditActivity", editor.getComponent().getClassName());
        // the editor's extra names are hidden strings; the tapped cell is the newest photo
        assertEquals(new File(app.getCacheDir(), "b.jpg").getPath(), grid.presenter.recentList.get(0).getPath());
    }

    @Test
    public void thePortraitGridListsAllPhotosAndItsCheckMarkPicksAndUnpicks() {
        MediaSelectActivity picker = open("xapplink://cn.selvorix/collage");
        AlbumPortraitFragment grid = AlbumPortraitFragment.Builder.getInstance();
        grid.setListener(session());
        host(picker, grid);

        RecyclerView list = laidOut(grid.requireView().findViewById(R.id.list_view));
        assertEquals(2, list.getAdapter().getItemCount());
        View check = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_view);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        assertEquals(new File(app.getCacheDir(), "a.jpg").getPath(), session().getSelected().get(0).getPath());

        grid.updatePictureIds(session().getSelectedIds()); // the host page hands the picks back
        TextView number = laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_check_value);
        assertEquals("1", number.getText().toString());
        TimeThrottle.lastThrottledTime = 0L;
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.check_view).performClick();
        assertEquals(0, session().getSelected().size());
    }

    @Test
    public void thePortraitGridRefusesAPickPastTheMaximumWithThePickersTip() throws IOException {
        for (int i = 0; i < 8; i++) {
            insert("more" + i + ".jpg", 10 + i);
        }
        MediaSelectActivity picker = open("xapplink://cn.selvorix/collage");
        AlbumPortraitFragment grid = AlbumPortraitFragment.Builder.getInstance();
        grid.setListener(session());
        host(picker, grid);

        RecyclerView list = grid.requireView().findViewById(R.id.list_view);
        for (int i = 0; i < 10; i++) {
            TimeThrottle.lastThrottledTime = 0L;
            laidOut(list).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.check_view).performClick();
        }

        assertEquals(9, session().getSelected().size());
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("You can pick at most 9 photos", tip.getText().toString());
    }
}
