package age.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FaceRect;

/** Picking faces in a photo for a fusion: the largest faces start picked, a tap on a face picks it within the limit. */
@RunWith(RobolectricTestRunner.class)
public class FaceSelectorTest {

    private static FaceAnalysisResult face(int x1, int y1, int x2, int y2) {
        return new FaceAnalysisResult(0, "male", 0, 0, 0, "", new FaceRect(x1, y1, x2, y2), 0, 0, "c", "", null, "r");
    }

    @Test
    public void largestFacePickedFirstThenATapMovesThePick() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        FaceAnalysisResult small = face(10, 10, 30, 30);
        FaceAnalysisResult large = face(50, 50, 90, 90);
        int[] reported = {-1};
        FaceSelector selector = new FaceSelector(view, photo, 1);
        selector.setSelectionListener(count -> {
            reported[0] = count;
            return kotlin.Unit.INSTANCE;
        });

        selector.setFaces(Arrays.asList(small, large));
        assertEquals(2, selector.getFaceCount());
        assertEquals(1, selector.getSelected().size());
        assertSame(large, selector.getSelected().get(0));

        selector.selectAt(20, 20);
        assertEquals(1, selector.getSelected().size());
        assertSame(small, selector.getSelected().get(0));
        assertEquals(1, reported[0]);

        selector.selectAt(40, 5);
        assertSame(small, selector.getSelected().get(0));
    }

    @Test
    public void withRoomForTwoATapOnAPickedFaceUnpicksIt() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        FaceSelector selector = new FaceSelector(view, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 2);
        FaceAnalysisResult small = face(10, 10, 30, 30);
        selector.setFaces(Arrays.asList(small, face(50, 50, 90, 90)));
        assertEquals(2, selector.getSelected().size());

        selector.selectAt(20, 20);
        assertEquals(1, selector.getSelected().size());
        selector.selectAt(20, 20);
        assertEquals(2, selector.getSelected().size());
    }
}
