package age.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.camera.util.CameraConfig;
import selvorix.LaunchState;
import sugar.CameraActivity;

/**
 * The face-fusion pages' base (BaseFusionFragment, on the camera screen that hosts the result
 * pages): it reads its page arguments and the function's ad settings, loads the picked photo in the background, hands
 * its processed copy to the page, and saves the result with its marked copy. No page of the app extends it, so the
 * test's page does only what a page must (its view, and the photo loaded when it is shown).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseFusionFragmentTest {

    public static class Page extends BaseFusionFragment {
        Bitmap ready;
        boolean success;

        @Override
        public void onLazyInit(Bundle savedInstanceState) {
            super.onLazyInit(savedInstanceState);
            setContentView(new FrameLayout(requireContext()));
            readArguments();
            loadConfig();
            loadFaceBitmapAsync();
        }

        @Override
        public void onBitmapReady(Bitmap bmp) {
            ready = bmp;
        }

        @Override
        public void onFusionSuccess() {
            success = true;
        }

        @Override
        public void onAdImpressionRecorded() {
        }

        @Override
        public void onAdFailed() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void thePickedPhotoIsLoadedForThePageAndTheResultIsSavedWithItsCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CameraConfig.getInstance().setFrontCamera(false);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();

        Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "fusion.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle args = new Bundle();
        args.putString("extra_type", "multi_face_fusion");
        args.putInt("face_count", 3);
        args.putString("image_path", file.getPath());
        args.putBoolean("extra_arg3", true);
        Page page = new Page();
        page.setArguments(args);
        camera.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();

        assertEquals(3, page.faceCount);
        assertEquals(89, page.type);
        waitFor(() -> page.success);
        assertNotNull(page.ready);
        assertEquals(page.cachedBitmap, page.ready);

        List<String> saved = page.buildWatermarkList(page.faceBitmap, page.cachedBitmap);
        assertEquals(2, saved.size());
        assertTrue(new File(saved.get(0)).length() > 0);
        assertTrue(new File(saved.get(1)).length() > 0);
    }
}
