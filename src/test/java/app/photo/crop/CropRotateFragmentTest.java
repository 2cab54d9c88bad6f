package app.photo.crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.media.model.Photo;
import cn.selvorix.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The crop page: a ratio crops the photo to the largest frame of it in the middle; the turns and mirrors change the photo it crops.
 * Nothing that runs opens the page: its one opener, sugar.PhotoEditActivity3, is started by no line. The test hosts it in a
 * plain activity, as that activity's showFragment would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropRotateFragmentTest {
    @Test
    public void aRatioCropsTheMiddleAndTurnsAndMirrorsChangeThePhoto() throws Exception {
        // 80 x 40: red on the left, blue on the right
        Bitmap picture = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 40, 40, red);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropRotateFragment page = CropRotateFragment.Companion.newInstance(new Photo(1, 1, "", 0, 0, Uri.fromFile(file), file.length()));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.getView();

        assertEquals(80, page.captureBitmap().getWidth());
        root.findViewById(R.id.button1_1).performClick();
        Bitmap square = page.captureBitmap();
        assertEquals(40, square.getWidth());
        assertEquals(40, square.getHeight());
        assertEquals(Color.RED, square.getPixel(5, 20));
        assertEquals(Color.BLUE, square.getPixel(35, 20));
        root.findViewById(R.id.button16_9).performClick();
        assertEquals(71, page.captureBitmap().getWidth());

        // the turn tab shows the turns instead of the ratios
        root.findViewById(R.id.button_rotation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.layout_crop).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_rotation).getVisibility());
        // turned right: 40 x 80, red on top, 16:9 is now its full width
        root.findViewById(R.id.ratation_right).performClick();
        Bitmap turned = page.captureBitmap();
        assertEquals(40, turned.getWidth());
        assertEquals(Color.RED, turned.getPixel(20, 8));
        // mirrored top to bottom: red below
        root.findViewById(R.id.ratation_updown).performClick();
        assertEquals(Color.BLUE, page.captureBitmap().getPixel(20, 8));
    }
}
