package app.camera.element.panel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The camera page's element panel: its first layout, what it keeps in the preferences and the reset of the burst setting. */
@RunWith(RobolectricTestRunner.class)
public class CameraElementPanelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return context.getSharedPreferences("camera_element", Context.MODE_PRIVATE);
    }

    private static List<Integer> ids(List<TopSheetItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (TopSheetItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void firstSetupPlacesCloseMoreFlipAndListsTheRestInOrder() {
        CameraElementPanel panel = new CameraElementPanel(new FrameLayout(context));
        panel.setup(1080, 100);

        // flash, timer, ratio, grid and album sit in the list; filter and burst are not added by default
        assertEquals(List.of(20005, 20006, 20007, 20008, 20009), ids(panel.getSelectedItems()));
        assertEquals(List.of(20001, 20002, 20003), ids(panel.getUnselectedItems()));
        assertEquals(new Rect(980, 100, 1080, 200), panel.getUnselectedItems().get(2).getLocation());
        assertEquals(new Rect(0, 0, 100, 100), panel.getUnselectedItems().get(0).getLocation());
    }

    @Test
    public void anAddedElementGoesUnderTheRightColumnsLastOne() {
        CameraElementPanel panel = new CameraElementPanel(new FrameLayout(context));
        panel.setup(1080, 100);
        TopSheetItem timer = new TopSheetItem();
        timer.setId(20004);
        panel.setItemSelected(timer, true);

        assertFalse(timer.isInTopSheet());
        assertEquals(new Rect(980, 200, 1080, 300), timer.getLocation());
    }

    @Test
    public void savedElementsComeBackWithTheirIconsAndRemovalIsSaved() throws Exception {
        prefs().edit().putString("saved_element",
                "[{\"id\":20001,\"iconState\":0},{\"id\":20005,\"iconState\":1,\"inTopSheet\":true},{\"id\":20008,\"iconState\":0,\"inTopSheet\":true}]").apply();
        CameraElementPanel panel = new CameraElementPanel(new FrameLayout(context));
        panel.setup(1080, 100);

        assertEquals(List.of(20001, 20005, 20008), ids(panel.getItems()));
        assertEquals(1, panel.getItems().get(1).getIconState());
        // the elements saved in the list come back in it, in their order
        assertEquals(List.of(20005, 20008), ids(panel.getSelectedItems()));
        assertEquals(1, panel.getSelectedItems().get(1).getPosition());
        assertArrayEquals(new int[]{cn.selvorix.R.drawable.ae9, cn.selvorix.R.drawable.ae_}, panel.getItems().get(1).getIcons());

        TopSheetItem grid = new TopSheetItem();
        grid.setId(20008);
        panel.setItemSelected(grid, false);
        JSONArray saved = new JSONArray(prefs().getString("saved_element", null));
        assertEquals(2, saved.length());
        assertFalse(saved.toString().contains("20008"));
    }

    @Test
    public void resetTurnsTheBurstSettingOffAndKeepsTheOthers() throws Exception {
        prefs().edit().putString("saved_element",
                "[{\"id\":20011,\"iconState\":2},{\"id\":20005,\"iconState\":1}]").apply();
        CameraElementPanel.Companion.setEnabled(false);

        CameraElementPanel.Companion.reset();
        assertTrue(CameraElementPanel.Companion.getEnabled());
        JSONArray saved = null;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            saved = new JSONArray(prefs().getString("saved_element", null));
            if (saved.getJSONObject(0).getInt("iconState") == 0) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(0, saved.getJSONObject(0).getInt("iconState"));
        assertEquals(1, saved.getJSONObject(1).getInt("iconState"));
    }
}
