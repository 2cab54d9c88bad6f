package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;

import app.camera.util.CameraConfig;
import cn.selvorix.CameraResultActivity;
import cn.selvorix.MainActivity;
import cn.selvorix.R;
import selvorix.LaunchState;

/** The takephoto job: the main screen's shutter tab, the camera asked for, a shot saved and handed to the result page. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        addCamera(app);
    }

    /** A back camera, for camera2 and for camera1 (the takephoto screen's CameraHelper). */
    public static void addCamera(Application app) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(chars).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", chars);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private Uri cameraRouteFromMainScreen() throws InterruptedException {
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        // the layout where the shutter tab is the camera ("Cutout" sits on tab 2)
        app.getSharedPreferences("experiment_config", Context.MODE_PRIVATE).edit().putBoolean("alt_layout", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(600);
        main.findViewById(com.filter.camera.lite.R.id.rl_shutter_tab).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals("takephoto", route.getData().getLastPathSegment());
        // the link reaches RouterActivity, whose route table opens the takephoto screen
        assertEquals(RouterActivity.class.getName(),
                app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                new Intent(route).setClass(app, RouterActivity.class)).setup().get();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(router).getNextStartedActivity().getComponent().getClassName());
        return route.getData();
    }

    @Test
    public void cameraTabTakesAPhotoAndHandsItToTheResultPage() throws Exception {
        Uri route = cameraRouteFromMainScreen();
        CameraConfig.getInstance().setFrontCamera(false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).setData(route)).setup().get();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        camera.findViewById(R.id.camera_capture_button).performClick();
        assertFalse(camera.findViewById(R.id.camera_capture_button).isEnabled());
        Camera device = camera.cameraHelper.camera1Controller.camera;
        shadowOf(device).invokeAutoFocusCallback(true, device);

        Intent result = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("home", result.getStringExtra("from"));
        File photo = new File(result.getStringExtra("path"));
        assertTrue(photo.getName().endsWith(".jpg"));
        assertTrue(photo.isFile());
    }

    @Test
    public void cameraIsAskedForOnTheWayInAndRefusalClosesTheScreen() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity camera = controller.get();
        assertEquals(CameraActivity.REQUEST_CAMERA, shadowOf(camera).getLastRequestedPermission().requestCode);
        assertNull(camera.cameraHelper);
        assertFalse(camera.findViewById(R.id.camera_capture_button).isEnabled());

        camera.onRequestPermissionsResult(CameraActivity.REQUEST_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(camera.isFinishing());
    }
}
