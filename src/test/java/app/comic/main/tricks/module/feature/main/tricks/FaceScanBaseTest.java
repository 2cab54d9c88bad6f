package app.comic.main.tricks.module.feature.main.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.comic.main.tricks.module.R;
import facecloud.FaceServerRule;

/** The tricks result page: the picked photo goes to the face server with the picked trick and the made picture replaces it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceScanBaseTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Test
    public void pickedPhotoIsShownWithTheTrickApplied() throws Exception {
        Bitmap photo = FaceServerRule.facePhoto();
        File file = FaceServerRule.save(photo, "picked.jpg");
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
