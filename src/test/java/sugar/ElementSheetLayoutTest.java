package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.camera.element.panel.TopSheetListener;
import app.camera.util.TimeThrottle;

/** The camera page's element sheet: a click on an element steps its state and tells the page under the page's own names. */
@RunWith(RobolectricTestRunner.class)
public class ElementSheetLayoutTest {
    private final List<String> calls = new ArrayList<>();

    private final TopSheetListener page = new TopSheetListener() {
        @Override public void onCloseClick() { calls.add("close"); }
        @Override public void onAspectSelected(int ratio) { calls.add("ratio " + ratio); }
        @Override public void onGridChanged(boolean enabled) { calls.add("grid " + enabled); }
        @Override public void onFlipClick() { calls.add("flip"); }
        @Override public void onAlbumClick() { calls.add("album"); }
        @Override public void onTimerChanged(int mode) { calls.add("timer " + mode); }
        @Override public void reset() { calls.add("filter"); }
        @Override public void onFlashChanged(boolean on) { calls.add("flash " + on); }
        @Override public void onContinueShootChanged(int mode) { calls.add("burst " + mode); }
        @Override public void updateSelection(boolean isUp, int height) { calls.add("more " + isUp); }
    };

    private static DragView element(ElementSheetLayout sheet, int id) {
        for (int i = 0; i < sheet.workspace.getChildCount(); i++) {
            View child = sheet.workspace.getChildAt(i);
            if (child instanceof DragView && ((DragView) child).getElementInfo().getId() == id) {
                return (DragView) child;
            }
        }
        throw new AssertionError("no element " + id);
    }

    @Test
    public void elementClicksStepTheStateAndReachThePage() {
        ElementSheetLayout sheet = new ElementSheetLayout(RuntimeEnvironment.getApplication(), null);
        sheet.setElementClickListener(page);

        TimeThrottle.lastThrottledTime = 0L;
        element(sheet, 20003).performClick();
        assertEquals(1, sheet.getElementWidthById(20003));
        // a second click within a second is ignored
        element(sheet, 20001).performClick();
        TimeThrottle.lastThrottledTime = 0L;
        element(sheet, 20003).performClick();
        assertEquals(0, sheet.getElementWidthById(20003));
        TimeThrottle.lastThrottledTime = 0L;
        element(sheet, 20001).performClick();

        assertEquals(List.of("flip", "flip", "close"), calls);
        assertTrue(sheet.collapseIfExpanded());
    }
}
