package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.music.MusicAlbumTest.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.camera.util.CameraConfig;
import app.camera.util.TimeThrottle;
import app.photoedit.result.PhotoEditFragment;
import cn.selvorix.MainActivity;
import cn.selvorix.R;
import selvorix.LaunchState;

/** The takephoto job: the main screen's shutter tab, the camera asked for, a shot saved and handed to the result page, saved from there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the device's picture (the shadow camera's own shot has no data)
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.onPictureTaken(jpeg.toByteArray());

        // the camera result page (PhotoEditFragment) shows the shot, handed on in memory
        shadowOf(Looper.getMainLooper()).idle();
        PhotoEditFragment page = (PhotoEditFragment) camera.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("home", page.formSource);
        waitFor(() -> page.bitmap != null);
        assertSame(page.bitmap, ((BitmapDrawable) page.previewImage.getDrawable()).getBitmap());
        assertTrue(page.imagePath.endsWith(".jpg") && new File(page.imagePath).isFile());

        // Save: the photo into the camera folder, then the saved page with it and its copy
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera", 10000, 10000, 10000);
        TimeThrottle.lastThrottledTime = 0L; // the tab's tap was just now
        page.actionView.performClick();
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent saved = shadowOf(camera).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(new File(saved.getStringExtra("image_path")).isFile());
        assertEquals(page.noWatermarkPath, saved.getStringExtra("no_market_original_bitmap_cache_file_path"));
    }

    @Test
    public void aShotThatCannotBeReadClosesTheResultPage() throws Exception {
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        CameraConfig.getInstance().setFrontCamera(false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.onPictureTaken(new byte[]{1, 2, 3});
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(camera::isFinishing);
        assertTrue(camera.isFinishing());
        assertEquals(app.getString(R.string.qs), ShadowToast.getTextOfLatestToast());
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
