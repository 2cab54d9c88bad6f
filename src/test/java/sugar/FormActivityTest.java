package sugar;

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
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.cache7.PhotoManager;
import app.camera.util.TimeThrottle;
import app.gallery.picker.PictureSelector;
import com.bramerel.edit.free.view.CameraXView;
import com.bramerel.edit.free.view.CameraXViewTest;
import app.photo.result.adapter.PictureResultAdapter;
import app.ui.model.DownloadRecord;
import cn.selvorix.R;
import selvorix.DeepLinkRouter;
import selvorix.LaunchState;

/** The takephoto_v2 job: the link opens the camera page, whose shutter saves a photo and shows it on the review page, whose edit goes on to the saved page. */
@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        CameraXViewTest.addCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @After
    public void tearDown() {
        // the element clicks pass the app's click throttle: a later test's click must not be swallowed
        TimeThrottle.lastThrottledTime = 0L;
    }

    /**
     * The takephoto_v2 link as the app fires it: the manifest gives it to RouterActivity, whose route
     * table opens FormActivity (the saved page's take-photo entry hands the same link to LaunchHelper,
     * whose hidden extra names stop it).
     */
    private Intent takePhotoV2Route() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DeepLinkRouter.INSTANCE.open("xapplink://cn.selvorix/takephoto_v2?from=saved_page", host, "saved_page"));
        Intent toRouter = shadowOf(host).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(),
                app.getPackageManager().resolveActivity(toRouter, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                new Intent(toRouter).setClass(app, RouterActivity.class)).setup().get();
        Intent route = shadowOf(router).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), route.getComponent().getClassName());
        return route;
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void shutterSavesThePhotoWhoseReviewPageEditsItOnToTheSavedPage() throws Exception {
        Intent route = takePhotoV2Route();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FormActivity form = Robolectric.buildActivity(FormActivity.class,
                new Intent(route).setClass(app, FormActivity.class)).setup().get();
        assertNotNull(form.page);
        CameraXView camera = form.findViewById(R.id.cameraXView);
        // the GL surface comes up; the camera thread opens the back lens and the view gets ready
        camera.cameraRenderer.onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        shadowOf(camera.cameraManager.cameraThread.getLooper()).idle();
        assertTrue(camera.viewReady);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        View shutter = form.findViewById(R.id.v_shutter_none);
        assertEquals(View.VISIBLE, shutter.getVisibility());
        shutter.performClick();
        ShadowLooper.idleMainLooper();
        // while it shoots, the element sheet is put away
        assertEquals(View.INVISIBLE, form.findViewById(R.id.camera_element_view_group).getVisibility());
        Camera device = camera.cameraManager.camera1Controller.camera;
        shadowOf(device).invokeAutoFocusCallback(true, device);
        await(() -> form.preview != null && form.preview.getView() != null);

        // the review page over the camera shows the one photo taken, saved as a .jpg
        ViewPager2 pages = form.preview.getView().findViewById(R.id.vp_image);
        assertEquals(1, pages.getAdapter().getItemCount());
        File photo = new File(((PictureResultAdapter) pages.getAdapter()).getData(0).getImagePath());
        assertTrue(photo.getName().endsWith(".jpg"));
        assertTrue(photo.isFile());

        // its edit opens the camera editor on that photo, whose save goes on to the saved page
        form.preview.getView().findViewById(R.id.tvEdit).performClick();
        Intent edit = shadowOf(form).getNextStartedActivity();
        assertEquals(CameraEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.getStringExtra("image_path"));
        CameraEditActivity editor = Robolectric.buildActivity(CameraEditActivity.class, edit).setup().get();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        await(() -> shown.getDrawable() != null);
        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> editor.saved && editor.presenter.onBackPressed());
        Intent savedPage = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), savedPage.getComponent().getClassName());
        assertTrue(new File(savedPage.getStringExtra("image_path")).isFile());
        assertEquals("camera_edit_page", ((DownloadRecord) savedPage.getSerializableExtra("extra_statistic")).source);
    }

    @Test
    public void cameraIsAskedForOnTheWayInAndRefusalClosesTheScreen() {
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        assertEquals(FormActivity.REQUEST_CAMERA, shadowOf(form).getLastRequestedPermission().requestCode);
        assertNull(form.page);
        form.onRequestPermissionsResult(FormActivity.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(form.isFinishing());
    }

    /** The element's view: on the workspace, or in the top sheet's list. */
    private static DragView element(View view, int id) {
        if (view instanceof DragView && ((DragView) view).getElementInfo() != null
                && ((DragView) view).getElementInfo().getId() == id) {
            return (DragView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DragView found = element(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(ElementSheetLayout sheet, int id) {
        TimeThrottle.lastThrottledTime = 0L;
        DragView element = element(sheet, id);
        assertNotNull("no element " + id, element);
        element.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void elementTogglesReachTheCameraAndBackUndoesStepByStep() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        CameraXView camera = form.findViewById(R.id.cameraXView);
        camera.cameraRenderer.onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        shadowOf(camera.cameraManager.cameraThread.getLooper()).idle();
        ElementSheetLayout sheet = form.findViewById(R.id.camera_element_view_group);
        // the more element opens the top sheet with flash, timer, ratio and grid
        click(sheet, 20002);
        click(sheet, 20008);
        assertTrue(camera.getGridViewVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.tv).getVisibility());
        boolean flash = camera.flashOn;
        click(sheet, 20005);
        assertEquals(!flash, camera.flashOn);
        Object ratio = camera.aspectRatio;
        click(sheet, 20007);
        assertNotEquals(ratio, camera.aspectRatio);

        // the timer element set to 3 s: the shutter starts a countdown, which back cancels
        click(sheet, 20006);
        form.findViewById(R.id.v_shutter_none).performClick();
        ShadowLooper.idleMainLooper();
        TextView hint = camera.findViewById(R.id.b39);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("3", hint.getText().toString());
        form.onBackPressed();
        assertFalse(form.isFinishing());
        assertEquals(View.GONE, hint.getVisibility());
        // then it closes the first-run guide that opening the top sheet showed, folds the top sheet, leaves
        View guide = form.findViewById(R.id.guide_preview);
        assertEquals(View.VISIBLE, guide.getVisibility());
        form.onBackPressed();
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(sheet.isExpanded);
        form.onBackPressed();
        assertFalse(form.isFinishing());
        assertFalse(sheet.isExpanded);
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }

    /**
     * The camera page's album element opens the picker as a pick of up to four photos with no camera entry
     * (the page is the camera); a camera page that the picker itself opened says so instead of opening another.
     */
    @Test
    public void albumElementOpensThePickerWithoutItsCameraUnlessThePickerOpenedThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PhotoManager.INSTANCE.getSelected().clear();
        FormActivity form = Robolectric.buildActivity(FormActivity.class,
                new Intent(takePhotoV2Route()).setClass(app, FormActivity.class)).setup().get();
        ElementSheetLayout sheet = form.findViewById(R.id.camera_element_view_group);
        click(sheet, 20002);
        click(sheet, 20009);
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaSelectActivity.class.getName(), pick.getComponent().getClassName());
        PictureSelector selector = PhotoManager.INSTANCE.getCurrent().getSelector();
        assertTrue(selector.isMulti());
        assertEquals(4, selector.getMaxSelectCount());
        assertFalse(selector.isCameraEnabled());
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, pick).setup().get();
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.iv_right).getVisibility());

        FormActivity fromPicker = Robolectric.buildActivity(FormActivity.class,
                new Intent(app, FormActivity.class).putExtra("extra_arg1", true)).setup().get();
        ElementSheetLayout pickerSheet = fromPicker.findViewById(R.id.camera_element_view_group);
        click(pickerSheet, 20002);
        click(pickerSheet, 20009);
        for (Intent started; (started = shadowOf(fromPicker).getNextStartedActivity()) != null; ) {
            assertNotEquals(MediaSelectActivity.class.getName(), started.getComponent().getClassName());
        }
        assertEquals(app.getString(R.string.d_), ShadowToast.getTextOfLatestToast());
    }
}
