package app.photo.sticker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
import app.photo.sticker.view.StickerView;
import cn.selvorix.R;
import sugar.ImageCanvasLayout;

/**
 * The camera sticker editor: the list's sticker is laid on the photo, picked for editing, moved, taken off by its
 * handle, and kept in the captured photo. Nothing that runs opens the page: its one opener, sugar.PhotoEditActivity3
 * (out), is started by no line. The test hosts it in a plain activity, as that activity's showFragment would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEditFragmentTest {

    @Test
    public void aStickerIsLaidOnThePhotoPickedMovedTakenOffAndCaptured() throws Exception {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerEditFragment page = StickerEditFragment.Companion.newInstance(new Photo(1, 1, "", 0, 0, Uri.fromFile(file), file.length()));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.getView().findViewById(R.id.recycler);
        ImageCanvasLayout image = page.getView().findViewById(R.id.image);
        assertEquals(3, list.getAdapter().getItemCount());

        // the circle, then the square: each lies in the middle of the photo, the last one picked for editing
        pick(list, 0);
        pick(list, 1);
        assertEquals(2, page.getStickers().size());
        StickerView circle = page.getStickers().get(0);
        StickerView square = page.getStickers().get(1);
        assertFalse(circle.editMode);
        assertTrue(square.editMode);
        assertEquals(activity.getColor(R.color.nc_base_color_15114A), indicatorColor(list, 1));
        assertEquals(activity.getColor(R.color.nc_base_color_6C6D72), indicatorColor(list, 0));

        // the square is dragged aside; a touch on the circle picks the circle
        RectF squareRect = square.getStickerRect();
        drag(image, squareRect.centerX(), squareRect.centerY(), squareRect.centerX() + 80, squareRect.centerY());
        assertEquals(squareRect.left + 80, square.getStickerRect().left, 0.5f);
        RectF circleRect = circle.getStickerRect();
        drag(image, circleRect.centerX(), circleRect.centerY(), circleRect.centerX(), circleRect.centerY());
        assertTrue(circle.editMode);
        assertFalse(square.editMode);

        // the circle's handle takes it off; the captured photo keeps the square over the photo
        drag(image, circleRect.left, circleRect.top, circleRect.left, circleRect.top);
        assertEquals(1, page.getStickers().size());
        assertEquals(2, image.getChildCount());
        Bitmap captured = page.captureBitmap();
        RectF moved = square.getStickerRect();
        assertEquals(0xFF43A047, captured.getPixel((int) moved.centerX(), (int) moved.centerY()));
        assertEquals(Color.GRAY, captured.getPixel((int) circleRect.centerX() - 20, (int) circleRect.centerY()));
    }

    private static void pick(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int indicatorColor(RecyclerView list, int position) {
        View indicator = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.indicator);
        return ((ColorDrawable) indicator.getBackground()).getColor();
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
