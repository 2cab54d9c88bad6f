package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The effect overlay over a photo: one finger moves it, two fingers scale and turn it; a pinch only
 * enlarges while the overlay is under five times its size and only shrinks while over a fifth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaskImageViewTest {

    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float scaleX(MaskImageView view) {
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Spreads two fingers horizontally from [from] apart to [to] apart, centred on (100, 100). */
    private static void pinch(MaskImageView view, float from, float to) {
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100 - from / 2, 100));
        view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                100 - from / 2, 100, 100 + from / 2, 100));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 - to / 2, 100, 100 + to / 2, 100));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 100 - to / 2, 100));
    }

    @Test
    public void oneFingerMovesTheOverlayAndLiftingEndsTheGesture() {
        MaskImageView view = new MaskImageView(RuntimeEnvironment.getApplication(), null);
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10)));
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 30)));
        float[] values = new float[9];
        view.imageMatrix.getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        assertFalse(view.onTouchEvent(event(MotionEvent.ACTION_UP, 40, 30)));
        // a move after lifting does nothing
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 90, 90));
        view.imageMatrix.getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void aPinchGrowsTheOverlayUntilItIsFiveTimesItsSizeThenOnlyShrinks() {
        MaskImageView view = new MaskImageView(RuntimeEnvironment.getApplication(), null);
        pinch(view, 20, 120);
        assertEquals(6f, scaleX(view), 0.01f);

        // already past five times: spreading again leaves it, pinching in shrinks it
        pinch(view, 20, 40);
        assertEquals(6f, scaleX(view), 0.01f);
        pinch(view, 40, 20);
        assertEquals(3f, scaleX(view), 0.01f);
    }

    @Test
    public void aPinchShrinksTheOverlayUntilItIsAFifthOfItsSizeThenOnlyGrows() {
        MaskImageView view = new MaskImageView(RuntimeEnvironment.getApplication(), null);
        pinch(view, 100, 10);
        assertEquals(0.1f, scaleX(view), 0.001f);

        pinch(view, 100, 50);
        assertEquals(0.1f, scaleX(view), 0.001f);
        pinch(view, 50, 100);
        assertEquals(0.2f, scaleX(view), 0.001f);
    }
}
