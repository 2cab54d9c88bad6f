package app.camera.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** Taking a photo through CameraHelper on the camera1 path, with Robolectric's camera shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CameraHelperTest {
    private CameraHelper helper;
    private final AtomicReference<byte[]> photo = new AtomicReference<>();
    private int captureStarts;

    private final CameraHelper.PictureCallback pictureCallback = new CameraHelper.PictureCallback() {
        @Override public void onCaptureStart() { captureStarts++; }
        @Override public void onPictureTaken(byte[] data) { photo.set(data); }
        @Override public void onError() { }
    };

    private static void addCamera(Context context, int id, int lensFacing, int legacyFacing) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(chars);
        shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadowOf(context.getSystemService(CameraManager.class)).addCamera(String.valueOf(id), chars);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = legacyFacing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        addCamera(context, 0, CameraCharacteristics.LENS_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(context, 1, CameraCharacteristics.LENS_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        helper = new CameraHelper(context, null, null);
    }

    @After
    public void tearDown() {
        helper.release();
        helper.cameraThread.quit();
    }

    @Test
    public void backCameraOpensAndFocusedShotReachesTheCallback() {
        helper.selectCamera(true);
        assertTrue(helper.isBackCamera());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(helper.camera2);

        helper.setPictureCallback(pictureCallback);
        Camera camera = helper.camera1Controller.camera;
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        assertNotNull(photo.get());
        assertEquals(1, captureStarts);
    }

    @Test
    public void shotIsStillTakenWhenFocusFails() {
        helper.selectCamera(false);
        assertFalse(helper.isBackCamera());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        helper.setPictureCallback(pictureCallback);
        Camera camera = helper.camera1Controller.camera;
        shadowOf(camera).invokeAutoFocusCallback(false, camera);
        assertNull(photo.get());

        shadowOf(helper.cameraThread.getLooper()).idleFor(Duration.ofMillis(1300));
        assertNotNull(photo.get());
    }

    @Test
    public void chosenSizeKeepsTheRatioAndIsNotSmallerThanAsked() {
        Size[] sizes = {new Size(640, 480), new Size(1280, 720), new Size(1600, 1200), new Size(1920, 1080)};
        // 4:3 at least 1000 high: 640x480 is too small, the 16:9 ones have the wrong ratio
        assertEquals(new Size(1600, 1200), helper.chooseSize(sizes, new Size(1000, 1000), 4 / 3.0, true));
        // nothing is tall enough: the first size is used
        assertEquals(new Size(640, 480), helper.chooseSize(sizes, new Size(4000, 4000), 4 / 3.0, true));
    }
}
