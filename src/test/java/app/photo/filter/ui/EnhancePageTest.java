package app.photo.filter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.camerax.binding.EnhanceBinding;
import app.media.model.Photo;

/**
 * The photo enhance page (app.photo.filter.ui.AdEventCallback): a tab shows its bar, and a bar
 * let go redraws the photo with its brightness, contrast or saturation. Nothing that runs opens the page: its one
 * opener, sugar.PhotoEditActivity3, is started by no line. The test hosts it in a plain activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnhancePageTest {

    @Test
    public void aTabShowsItsBarAndTheBarLetGoRedrawsThePhoto() throws Exception {
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(100, 100, 100));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "enhance.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AdEventCallback page = AdEventCallback.Companion.newInstance(new Photo(1, 1, "", 0, 0, Uri.fromFile(file), file.length()));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        EnhanceBinding binding = page.getBinding();

        binding.contrastButton.performClick();
        assertEquals(View.VISIBLE, binding.contrastSeekBar.getVisibility());
        assertEquals(View.GONE, binding.brightnessSeekBar.getVisibility());
        binding.brightnessButton.performClick();
        assertEquals(View.VISIBLE, binding.brightnessSeekBar.getVisibility());
        assertEquals(View.GONE, binding.saturationSeekBar.getVisibility());

        // brightness 178: 50 over the middle (128), each channel 100 -> 150
        binding.brightnessSeekBar.setProgress(178);
        page.onStopTrackingTouch(binding.brightnessSeekBar);
        long end = System.currentTimeMillis() + 5000;
        while (Color.red(page.captureBitmap().getPixel(10, 10)) == 100) {
            assertTrue("the photo is redrawn", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals(Color.rgb(150, 150, 150), page.captureBitmap().getPixel(10, 10));
    }
}
