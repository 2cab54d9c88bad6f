package app.lib.base.module.cache.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.lib.base.module.cache.ui.factory.CacheFragment;
import app.lib.base.module.cache.ui.factory.CacheFragmentFactory;

@RunWith(RobolectricTestRunner.class)
public class ClassifyPagerTest {

    /** The factory's classify pages in the pager: the shown page is paused, and all leave when the pager is done. */
    @Test
    public void thePagerShowsTheClassifyPagesPausesOneAndDestroysAll() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        ArrayList<CacheFragment> pages = new ArrayList<>();
        pages.add(CacheFragmentFactory.newInstance(3, "Hot", 1));
        pages.add(CacheFragmentFactory.newInstance(7, "New", 2));
        AdEventCallback adapter = new AdEventCallback(pages, activity.getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();

        CacheFragment shown = adapter.getItem(0);
        assertTrue(shown.isAdded());
        assertEquals("Hot", shown.requireArguments().getString("classify_name"));
        assertEquals(7, adapter.getItem(1).requireArguments().getInt("classify_id"));
        assertTrue(shown.getUserVisibleHint());

        adapter.pauseItem(0);
        assertFalse(shown.getUserVisibleHint());

        adapter.destroyAll();
        assertFalse(shown.isAdded());
        assertFalse(adapter.getItem(1).isAdded());
    }
}
