package sugar;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layered sticker view's picture, zoomed by two fingers and dragged by one. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private static MotionEvent touch(int action, float... xs) {
        int count = xs.length;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xs[i];
            points[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, count, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void afterAPinchTheFingerThatStaysDragsThePictureByItsOwnMove() {
        StickerView view = new StickerView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        // two fingers spread from 40 to 80 px apart about the middle: the picture twice its size
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 80));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 80, 120));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 140));
        assertEquals(-100, view.getDisplayRect().left, 0.5f);

        // the second finger lifts, the first moves 10 px right: so does the picture
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 60, 140));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 70));
        assertEquals(-90, view.getDisplayRect().left, 0.5f);
    }
}
