package effects.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.media.model.Photo;
import cn.selvorix.R;

/**
 * The camerax photo editor's effect picker: the photo under the list of effects (no effect checked first); a picked
 * effect is drawn on the photo and kept in the captured picture. Nothing that runs opens the page: its one opener,
 * sugar.PhotoEditActivity3, is started by no line. The test hosts it as that activity's showFragment would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectPickerFragmentTest {

    @Test
    public void aPickedEffectIsDrawnOnThePhotoAndKeptInTheCapture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "effect.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EffectPickerFragment page = EffectPickerFragment.FACTORY.newInstance(
                new Photo(1, 1, "", 0, 0, Uri.fromFile(file), file.length()));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(activity.getColor(R.color.nc_base_color_15114A), nameBackground(list, 0));
        int middle = centre(page.captureBitmap());
        assertEquals(Color.RED, middle);

        // grayscale: the red photo turns grey, and the mark moves to the picked effect
        pick(list, 1);
        assertEquals(activity.getColor(R.color.nc_base_color_white), nameBackground(list, 0));
        assertEquals(activity.getColor(R.color.nc_base_color_15114A), nameBackground(list, 1));
        int grey = centre(page.captureBitmap());
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.red(grey), Color.blue(grey), 1);

        // invert: red becomes cyan; back to no effect: the photo as it is
        pick(list, 3);
        int inverted = centre(page.captureBitmap());
        assertEquals(Color.CYAN, inverted);
        pick(list, 0);
        assertEquals(Color.RED, centre(page.captureBitmap()));
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void pick(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int nameBackground(RecyclerView list, int position) {
        TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text);
        return ((android.graphics.drawable.ColorDrawable) name.getBackground()).getColor();
    }
}
