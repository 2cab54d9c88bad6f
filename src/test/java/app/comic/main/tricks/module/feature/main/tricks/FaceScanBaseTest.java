package app.comic.main.tricks.module.feature.main.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.comic.main.tricks.module.R;
import app.core.camera.face.config.ApiConfig;
import facecloud.FaceCloudServer;

/** The tricks result page: the picked photo goes to the face server with the picked trick and the made picture replaces it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceScanBaseTest {

    private FaceCloudServer server;

    @Before
    public void startService() throws Exception {
        server = FaceCloudServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences(ApiConfig.PREFS, Context.MODE_PRIVATE)
                .edit().putString(ApiConfig.KEY_HOST, server.host()).commit();
    }

    @After
    public void stopService() {
        server.stop();
    }

    @Test
    public void pickedPhotoIsShownWithTheTrickApplied() throws Exception {
        Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 60, 140));
        for (int y = 20; y < 60; y++) {
            for (int x = 30; x < 60; x++) {
                photo.setPixel(x, y, Color.rgb(210, 150, 120));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FaceScanBase page = new FaceScanBase();
        Bundle arguments = new Bundle();
        arguments.putString("image_path", file.getPath());
        arguments.putString("extra_id", "1");
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        for (int i = 0; i < 200 && (page.loading || page.presenter.getResult() == null); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        ImageView shown = page.getView().findViewById(R.id.iv_face_scan);
        Bitmap result = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertNotNull(page.presenter.getResult());
        assertEquals(80, result.getWidth());
        // the cartoon trick posterizes: the face's red (210) falls to a step of 51 plus 25
        int red = Color.red(result.getPixel(45, 40));
        assertTrue("red " + red, Math.abs(red - 229) <= 12 || Math.abs(red - 178) <= 12);
        assertFalse(page.onBackPressed());
    }
}
