package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.hardware.camera2.CameraManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import com.bramerel.edit.free.view.CameraXView;
import cn.selvorix.CameraResultActivity;
import cn.selvorix.R;
import selvorix.DeepLinkRouter;
import static app.link.route.deeplink.activity.DeepLinkRouter.INSTANCE;
import selvorix.LaunchState;

/** The takephoto_v2 job: the link opens the camera page, whose shutter saves a photo and hands it on to the result page. */
@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(chars).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(chars).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", chars);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * The takephoto_v2 link as the app fires it (the route table maps it to FormActivity; the saved
     * page's take-photo entry hands the same link to LaunchHelper, whose hidden extra names stop it).
     */
    private Intent takePhotoV2Route() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DeepLinkRouter.INSTANCE.open("xapplink://cn.selvorix/takephoto_v2?from=saved_page", host, "saved_page"));
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(),
                INSTANCE.route(app, route).getComponent().getClassName());
        return route;
    }

    @Test
    public void shutterSavesThePhotoAndHandsItToTheResultPage() throws Exception {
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
        Camera device = camera.cameraManager.camera1Controller.camera;
        shadowOf(device).invokeAutoFocusCallback(true, device);
        Intent result = null;
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            result = shadowOf(form).getNextStartedActivity();
        }
        assertNotNull(result);
        assertEquals(CameraResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("saved_page", result.getStringExtra("from"));
        File photo = new File(result.getStringExtra("path"));
        assertTrue(photo.getName().endsWith(".jpg"));
        assertTrue(photo.isFile());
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

    @Test
    public void backCancelsTheCountdownBeforeItLeaves() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        CameraXView camera = form.findViewById(R.id.cameraXView);
        camera.cameraRenderer.onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        shadowOf(camera.cameraManager.cameraThread.getLooper()).idle();
        // the timer element set to 3 s: the shutter starts a countdown
        form.page.onTimerChanged(1);
        form.findViewById(R.id.v_shutter_none).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.b39).getVisibility());

        form.onBackPressed();
        assertFalse(form.isFinishing());
        assertEquals(View.GONE, camera.findViewById(R.id.b39).getVisibility());
        form.onBackPressed();
        assertTrue(form.isFinishing());
    }
}
