package app.ads.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import app.camera.util.TimeThrottle;
import app.feature.main.home.classify.ClassifyFragment;
import app.feature.main.home.feed.FeedFragment;
import app.home.main.feed.ui.banner.template.ad.AdBannerView;
import app.home.main.feed.ui.banner.template.views.Builder;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.ui.base.Banner2;

/**
 * The home banner layout (BannerHelper's layout): the banners it is given show in its pager and a tapped banner
 * opens its link; the home tags give the pager the feed page and a page per tag.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerLayoutTest {
    @Before
    @After
    public void resetThrottle() {
        TimeThrottle.lastThrottledTime = 0L;
    }

    @Test
    public void bannersShowAndATapOpensOneTagsFillThePager() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Builder layout = (Builder) BannerHelper.createBannerLayout(activity);
        layout.setFragmentManager(activity.getSupportFragmentManager());

        Banner2 banner = new Banner2();
        banner.setBannerUrl("http://127.0.0.1:1/b.png");
        banner.setLink("xapplink://cn.selvorix/template_detail?extra_id=301&selected=301");
        layout.showBanners(Arrays.asList(banner));
        AdBannerView bannerView = (AdBannerView) layout.getBannerView();
        assertEquals(View.VISIBLE, bannerView.getVisibility());
        assertEquals(1, bannerView.pager.getAdapter().getItemCount());

        layout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 720, 1280);
        RecyclerView pages = (RecyclerView) bannerView.pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getDataString().contains("template_detail?extra_id=301"));

        ArrayList<TagChangeInfo> tags = new ArrayList<>(Arrays.asList(new TagChangeInfo(-1, "Hot", 0, false), new TagChangeInfo(0, "Travel", 0, false)));
        SparseIntArray changes = new SparseIntArray();
        changes.put(0, 4);
        layout.setMChangesCount(changes);
        layout.showHomeTags(tags);
        assertEquals(4, tags.get(1).getNumberOfChanges());
        assertEquals(2, layout.getFragments().size());
        assertTrue(layout.getFragments().get(0) instanceof FeedFragment);
        assertEquals(0, ((ClassifyFragment) layout.getFragments().get(1)).tagId);
        assertEquals(2, layout.classifyList.getAdapter().getItemCount());
        assertTrue(tags.get(0).getFlag());
        // a tap on the second tag selects it and turns the pager to its page
        HomeBannerLayout.onItemSelected(layout, 1);
        assertTrue(tags.get(1).getFlag() && !tags.get(0).getFlag());
        assertEquals(1, layout.pager.getCurrentItem());
    }

    @Test
    public void aTagPageMadeAgainWithItsActivityKeepsItsTag() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Builder layout = (Builder) BannerHelper.createBannerLayout(controller.get());
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, layout.createClassifyFragment(7), "tag").commitNow();

        controller.recreate();
        ClassifyFragment page = (ClassifyFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tag");
        assertEquals(7, page.tagId);
        // its feed is the one restored, in the page's frame
        assertEquals(1, page.getChildFragmentManager().getFragments().size());
        assertSame(page.getView(), page.getChildFragmentManager().getFragments().get(0).getView().getParent());
    }
}
