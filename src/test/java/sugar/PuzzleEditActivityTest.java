package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppContextHolder;
import app.core.base.puzzle.collage.StickerLayerFactory;
import app.photo.editor.puzzle.core.model.PageSlot;
import cn.selvorix.R;
import app.camera.util.TimeThrottle;

/** The collage editor as the collage page starts it: three photos, a layout picked, saved; the saved picture holds each photo in its slot and the result page opens on it once the save's loading dialog is done. No photo on disk: it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleEditActivityTest {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    private static String photo(File dir, int i) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLORS[i]);
        File file = new File(dir, "photo" + i + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            // the save's loading dialog ticks every 50 ms
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void savesTheCollageWithEachPhotoInItsSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths.add(photo(app.getCacheDir(), i));
        }
        Intent intent = new Intent(app, PuzzleEditActivity.class);
        intent.putExtra("form_source", "collage_page");
        intent.putStringArrayListExtra("photo_path", paths);
        intent.putExtra("type", 1);
        intent.putExtra("piece_size", paths.size());
        intent.putExtra("theme_id", 0);
        intent.putExtra("version", "v2");
        intent.putExtra("is_locker", false);
        PuzzleEditActivity activity = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        await(() -> activity.getPieceBitmaps() != null);

        List<PageSlot> layouts = StickerLayerFactory.getLayouts(3);
        PageSlot picked = layouts.get(layouts.size() - 1);
        activity.onLayoutMenu();
        activity.getLayoutAdapter().listener.onTileSelected(picked, layouts.size() - 1, 1, layouts.size() - 1);
        TimeThrottle.lastThrottledTime = 0L; // an earlier click must not swallow this one
        activity.findViewById(R.id.img_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TimeThrottle.lastThrottledTime = 0L; // an earlier click must not swallow this one
        activity.findViewById(R.id.save_button).performClick();
        await(() -> activity.getImagePath() != null);

        Bitmap saved = BitmapFactory.decodeFile(activity.getImagePath().getImagePath());
        assertNotNull(saved);
        List<RectF> areas = activity.getStickerLayer().getAreas();
        for (int i = 0; i < areas.size(); i++) {
            RectF area = areas.get(i);
            int pixel = saved.getPixel((int) (area.centerX() * saved.getWidth()), (int) (area.centerY() * saved.getHeight()));
            assertTrue("slot " + i, near(pixel, COLORS[i % 3]));
        }
        // the result page opens once the save's loading dialog (and its interstitial, when there is one) is done
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getImagePath().getImagePath(), result.getStringExtra("image_path"));
        assertEquals(3, result.getIntExtra("picture_count", 0));
        // the copy without the watermark is the whole collage (the watermark page writes it over the saved one)
        Bitmap clean = BitmapFactory.decodeFile(result.getStringExtra("no_market_original_bitmap_cache_file_path"));
        assertEquals(saved.getWidth(), clean.getWidth());
        assertEquals(saved.getHeight(), clean.getHeight());
    }

    @Test
    public void twoPhotosOpenTheFirstSlantedLayoutAndEachPhotoFillsItsSlantedPart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            paths.add(photo(app.getCacheDir(), i));
        }
        // what the collage page hands on for two photos: the first layout, a slanted one (type 0)
        PageSlot first = StickerLayerFactory.getLayouts(2).get(0);
        assertTrue(first instanceof app.photo.editor.puzzle.core.core.Builder);
        Intent intent = new Intent(app, PuzzleEditActivity.class);
        intent.putExtra("form_source", "collage_page");
        intent.putStringArrayListExtra("photo_path", paths);
        intent.putExtra("type", 0);
        intent.putExtra("piece_size", paths.size());
        intent.putExtra("theme_id", 0);
        intent.putExtra("version", "v2");
        PuzzleEditActivity activity = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        await(() -> activity.getPieceBitmaps() != null);
        assertEquals(first.getId(), activity.getStickerLayer().getId());

        TimeThrottle.lastThrottledTime = 0L; // an earlier click must not swallow this one
        activity.findViewById(R.id.img_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeThrottle.lastThrottledTime = 0L;
        activity.findViewById(R.id.save_button).performClick();
        await(() -> activity.getImagePath() != null);

        // the line runs from 56% down the left side to 44% down the right: at mid-height the left
        // belongs to the top photo and the right to the bottom one, though each lies in both bounds
        Bitmap saved = BitmapFactory.decodeFile(activity.getImagePath().getImagePath());
        int w = saved.getWidth();
        int h = saved.getHeight();
        assertTrue(near(saved.getPixel(w / 10, h / 2), COLORS[0]));
        assertTrue(near(saved.getPixel(w * 9 / 10, h / 2), COLORS[1]));
        assertTrue(near(saved.getPixel(w / 2, h / 10), COLORS[0]));
        assertTrue(near(saved.getPixel(w / 2, h * 9 / 10), COLORS[1]));
    }

    @Test
    public void aPhotoThatCannotBeReadStillLetsTheOthersFillTheCollage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo(app.getCacheDir(), 0));
        paths.add(photo(app.getCacheDir(), 1));
        File broken = new File(app.getCacheDir(), "broken.png");
        Files.write(broken.toPath(), "not a picture".getBytes());
        paths.add(broken.getPath());
        Intent intent = new Intent(app, PuzzleEditActivity.class);
        intent.putStringArrayListExtra("photo_path", paths);
        intent.putExtra("type", 1);
        intent.putExtra("piece_size", paths.size());
        intent.putExtra("version", "v2");
        PuzzleEditActivity activity = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        await(() -> activity.getPieceBitmaps() != null);
        assertNotNull(activity.getPieceBitmaps()[0]);
    }

    @Test
    public void closesWhenNoPickedPhotoIsOnDisk() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(new File(app.getCacheDir(), "gone.png").getPath());
        Intent intent = new Intent(app, PuzzleEditActivity.class);
        intent.putStringArrayListExtra("photo_path", paths);
        intent.putExtra("piece_size", 1);
        PuzzleEditActivity activity = Robolectric.buildActivity(PuzzleEditActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.select_1_9_photos), ShadowToast.getTextOfLatestToast());
    }
}
