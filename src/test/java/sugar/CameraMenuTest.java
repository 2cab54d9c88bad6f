package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.music.MusicAlbumTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.camera.focus.crop.CropType;
import app.camera.menu.item.MenuEntry;
import app.camera.util.CameraConfig;
import app.camera.util.TimeThrottle;
import app.option.toolbar.CameraPanel;
import app.photoedit.result.PhotoEditFragment;
import app.ui.camera.AppHost;
import cn.selvorix.R;
import com.bramerel.edit.free.view.CameraXViewTest;

/** The takephoto screen's top menu: lens switch, timer and settings reach the camera and the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraMenuTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CameraXViewTest.addCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraXViewTest.addCamera(app, "1", CameraCharacteristics.LENS_FACING_FRONT, Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraConfig.getInstance().setFrontCamera(false);
        CameraConfig.getInstance().setTimerSeconds(0);
        CameraConfig.getInstance().setCropSetting(null);
        TimeThrottle.lastThrottledTime = 0L;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        CameraConfig.getInstance().setFrontCamera(false);
        CameraConfig.getInstance().setTimerSeconds(0);
        CameraConfig.getInstance().setCropSetting(null);
        AppHost.getInstance().host = null;
    }

    private CameraActivity openCamera() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(app, CameraActivity.class).putExtra(CameraActivity.EXTRA_FROM, "home")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /** The item view the top bar shows for an entry of the panel. */
    private static View itemOf(CameraActivity camera, MenuEntry entry) {
        ViewGroup row = camera.findViewById(R.id.camera_top_menu).findViewById(R.id.qt);
        return row.getChildAt(camera.panel.getEntries().indexOf(entry)).findViewById(R.id.qr);
    }

    @Test
    public void topMenuSwitchesTheLensAndOpensTheSettings() {
        CameraActivity camera = openCamera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        itemOf(camera, camera.panel.getSwitchMenu()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(CameraConfig.getInstance().isFrontCamera());
        itemOf(camera, camera.panel.getSwitchMenu()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(CameraConfig.getInstance().isFrontCamera());

        camera.findViewById(R.id.ans).performClick();
        Intent settings = shadowOf(camera).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("photograph_page", settings.getStringExtra("form_source"));
    }

    @Test
    public void timerPickedFromItsOptionsDelaysTheShot() {
        CameraActivity camera = openCamera();
        CameraPanel panel = camera.panel;
        // four choices: the item opens its option list, where "5s" is picked
        itemOf(camera, panel.timerMenu).performClick();
        RecyclerView options = camera.findViewById(R.id.ta);
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1000, 200);
        options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.a7z).performClick();
        assertEquals(5, CameraConfig.getInstance().getTimerSeconds());

        camera.findViewById(R.id.camera_capture_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(camera.cameraHelper.camera1Controller.pictureCallback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(camera, camera.cameraHelper.camera1Controller.pictureCallback);
    }

    @Test
    public void squareFramePickedInTheMenuCropsTheShotOnItsResultPage() throws Exception {
        CameraActivity camera = openCamera();
        // two frames (3:4, 1:1): a tap moves to the next
        itemOf(camera, camera.panel.cropMenu).performClick();
        assertEquals(CropType.CROP_TYPE_1_1, CameraConfig.getInstance().getCropSetting());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.onPictureTaken(jpeg.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        PhotoEditFragment page = (PhotoEditFragment) camera.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> page.bitmap != null);
        assertEquals(60, page.bitmap.getWidth());
        assertEquals(60, page.bitmap.getHeight());
    }

    @Test
    public void frontLensShotIsMirroredOnItsResultPage() throws Exception {
        CameraConfig.getInstance().setFrontCamera(true);
        CameraActivity camera = openCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // the front lens's picture: red on the left, blue on the right
        Bitmap shot = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        new Canvas(shot).drawRect(0, 0, 30, 80, redPaint());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        camera.onPictureTaken(jpeg.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        PhotoEditFragment page = (PhotoEditFragment) camera.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> page.bitmap != null);
        int left = page.bitmap.getPixel(5, 40);
        assertTrue("left " + Integer.toHexString(left), Color.blue(left) > 200 && Color.red(left) < 60);
    }

    private static Paint redPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        return paint;
    }
}
