package com.bramerel.edit.free.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.cartoon.filter.download.FilterModel;
import app.core.base.camera.control.listener.CaptureListener;
import app.photo.base.editor.result.CaptureResult;
import app.ui.model.AspectRatio;
import com.music.MusicAlbumTest;
import cn.selvorix.R;

/** The camera view of the camera page: the camera opens on the GL surface's texture, counts down, shoots and saves; the lens switches. */
@RunWith(RobolectricTestRunner.class)
public class CameraXViewTest {
    private Application app;

    /** A camera as both camera APIs see it (the camera page's tests share it). */
    public static void addCamera(Application app, String id, int lensFacing, int legacyFacing) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(CameraCharacteristics.LENS_FACING, lensFacing);
        shadowOf(chars).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(chars).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, chars);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = legacyFacing;
        ShadowCamera.addCameraInfo(Integer.parseInt(id), info);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        addCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(app, "1", CameraCharacteristics.LENS_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** The view in a screen with a 3:4 frame, its GL surface made: the camera is open on the back lens. */
    private CameraXView openView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraXView view = new CameraXView(activity, null);
        activity.setContentView(view);
        view.applyAspectRatio(false, 0, AspectRatio.of(3, 4));
        view.cameraRenderer.onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        assertNotNull(view.cameraManager);
        // the camera thread tells the view the camera is ready; the view sets its surface up
        shadowOf(view.cameraManager.cameraThread.getLooper()).idle();
        assertTrue(view.viewReady);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        return view;
    }

    @Test
    public void countdownThenShotIsSavedAndHandedToTheListener() throws Exception {
        CameraXView view = openView();
        // a downloaded filter is picked at 60%: the shot is drawn through its colour cube
        File cube = new File(app.getCacheDir(), "filter");
        Files.write(cube.toPath(), ("LUT_3D_SIZE 2\n#LUT data points\n0 0 0\n1 0 0\n0 1 0\n1 1 0\n"
                + "0 0 1\n1 0 1\n0 1 1\n1 1 1\n").getBytes(StandardCharsets.UTF_8));
        FilterModel filter = new FilterModel();
        filter.id = 5001;
        filter.localPath = cube.getPath();
        view.currentFilter = filter;
        view.filterPercent = 60;
        List<CaptureResult> results = new ArrayList<>();
        int[] starts = new int[1];
        CaptureListener listener = new CaptureListener() {
            @Override
            public void onCaptureStart() {
                starts[0]++;
            }

            @Override
            public void onCaptured(CaptureResult result) {
                results.add(result);
            }

            @Override
            public void onHintHidden() {
            }
        };
        view.prepareCapture(2000L, Uri.fromFile(new File(app.getCacheDir(), "shot.jpg")), listener, false);
        ShadowLooper.idleMainLooper();
        TextView hint = view.findViewById(R.id.b39);
        assertEquals(1, starts[0]);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("2", hint.getText().toString());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("1", hint.getText().toString());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, hint.getVisibility());

        Camera device = view.cameraManager.camera1Controller.camera;
        shadowOf(device).invokeAutoFocusCallback(true, device);
        MusicAlbumTest.waitFor(() -> !results.isEmpty()); // the shot is saved in the background
        assertEquals(1, results.size());
        assertTrue(new File(results.get(0).getPath()).isFile());
        assertTrue(results.get(0).getPath().endsWith(".jpg"));
        assertTrue(new File(results.get(0).getThumb()).isFile());
        MusicAlbumTest.waitFor(() -> filter.cacheData != null);
        assertEquals(24, filter.cacheData.length);
    }

    @Test
    public void switchReopensTheOtherLensAndBringsTheGridBack() {
        CameraXView view = openView();
        view.setGridViewVisible(true);
        view.switchCamera();
        assertEquals(View.GONE, view.findViewById(R.id.tv).getVisibility());

        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(view.cameraManager.cameraThread.getLooper()).idle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(view.isFrontCamera());
        // the grid comes back once the renderer has drawn the switch's transition (the GL thread's frames)
        assertEquals(View.GONE, view.findViewById(R.id.tv).getVisibility());
        view.cameraRenderer.onSurfaceChanged(null, 720, 960);
        for (int i = 0; i < 25 && view.findViewById(R.id.tv).getVisibility() != View.VISIBLE; i++) {
            view.cameraRenderer.onDrawFrame(null);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv).getVisibility());
    }
}
