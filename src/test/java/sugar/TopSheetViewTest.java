package sugar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.camera.element.panel.CameraElementPanel;
import app.camera.element.panel.TopSheetItem;

/** The camera page's element list: it shows the panel's listed elements in order and keeps their places when one moves. */
@RunWith(RobolectricTestRunner.class)
public class TopSheetViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<Integer> ids(List<TopSheetItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (TopSheetItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void listsThePanelsElementsAndRenumbersThemOnAMove() {
        FrameLayout root = new FrameLayout(context);
        TopSheetView sheet = new TopSheetView(context, null);
        root.addView(sheet, new FrameLayout.LayoutParams(1080, 120));
        CameraElementPanel panel = new CameraElementPanel(root);
        panel.setup(1080, 100);

        sheet.setup(panel);
        sheet.show();
        RecyclerView list = sheet.findViewById(com.filter.camera.lite.R.id.rv_top_sheet);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(List.of(20005, 20006, 20007, 20008, 20009), ids(sheet.items));
        assertEquals(1080f, sheet.getTopSheetRectF().width(), 0f);

        sheet.moveItem(0, 2);
        assertEquals(List.of(20006, 20007, 20005, 20008, 20009), ids(sheet.items));
        for (int i = 0; i < sheet.items.size(); i++) {
            assertEquals(i, sheet.items.get(i).getPosition());
        }

        sheet.setElementRemoved(sheet.items.get(4));
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
