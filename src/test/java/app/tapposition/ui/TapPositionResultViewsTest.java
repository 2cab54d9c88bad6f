package app.tapposition.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.card.growold.PreviewItem;
import cn.selvorix.R;

/** The result page's views as its factories make them (the page itself runs them in AdEventListenerProviderTest): the material picker's groups and its buttons, the result view's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapPositionResultViewsTest {
    private FragmentActivity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void openAnActivity() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void theMaterialPickerShowsAGroupTabEachAndPicksTheRecommendedGroupsFirstItem() {
        TapLayerView view = BackPressHandler.create(activity, "age_set");
        assertTrue(view instanceof Drawable2);
        activity.setContentView(view);
        List<PreviewItem> picked = new ArrayList<>();
        view.setMListener(new TapListener() {
            public void onItemSelected(PreviewItem item) { picked.add(item); }
            public void onCancel() { heard.add("cancel"); }
            public void onConfirm() { heard.add("confirm"); }
        });
        Map<String, List<PreviewItem>> groups = new LinkedHashMap<>();
        groups.put("young", Arrays.asList(item("young", "y1"), item("young", "y2")));
        groups.put("old", Arrays.asList(item("old", "o1")));

        view.setTabs(groups, Arrays.asList("young", "old"), "old", true);
        ShadowLooper.idleMainLooper();

        LinearLayout tabs = view.findViewById(app.tapposition.R.id.ll_groups);
        assertEquals(2, tabs.getChildCount());
        assertEquals("old", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(1, picked.size());
        assertEquals("o1", picked.get(0).getTapPosition());
        assertSame(picked.get(0), ((Drawable2) view).adapter.selectedItem);
        view.findViewById(app.tapposition.R.id.rl_bottom_tools).performClick();
        assertEquals(Arrays.asList("confirm"), heard);
    }

    @Test
    public void theResultViewsRetryAndRewardButtonsReachItsListener() {
        ResultViewBase view = ActionDispatcher.create(activity, "grow_old");
        assertTrue(view instanceof ResultView);
        activity.setContentView(view);
        view.setMListener(new TapPositionListener() {
            public void onConfirm() { heard.add("shown"); }
            public void onCancel() { heard.add("vip"); }
            public void onRetry() { heard.add("retry"); }
            public void onLoadStart() { heard.add("video"); }
            public void onVisibilityChanged(boolean isVisible) { heard.add("watermark"); }
            public void onItemsChanged(boolean enableSave, List<String> newTipsSelect) { heard.add("shared"); }
        });
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        view.showRetry(picture);
        view.findViewById(R.id.tv_half_retry).performClick();

        view.showReward(picture);
        assertEquals(View.GONE, view.findViewById(R.id.rl_half_screen_retry_container).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_reward_container).getVisibility());
        TextView rewardsLeft = view.findViewById(R.id.tv_ten_times_reward);
        assertEquals(View.VISIBLE, rewardsLeft.getVisibility());
        assertTrue(rewardsLeft.getText().length() > 0);
        view.findViewById(R.id.ll_watch_video).performClick();
        view.findViewById(R.id.ll_vip_unlock).performClick();

        assertEquals(Arrays.asList("retry", "video", "vip"), heard);
    }

    private static PreviewItem item(String group, String id) {
        PreviewItem item = new PreviewItem();
        item.setTitle(group);
        item.setTapPosition(id);
        return item;
    }
}
