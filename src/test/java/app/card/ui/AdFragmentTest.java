package app.card.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.home.main.feed.ui.banner.template.ad.AdBannerView;
import app.promotion.PromotionManagerTest;
import app.feed.template.list.FeedPresenter;

/**
 * The home card page (AdFragment) hosted in an activity: its presenter loads the home
 * promotions from the content server, they show in the home banner, and a tapped banner opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        Context context = RuntimeEnvironment.getApplication();
        server = new ContentServer(10);
        FeedPresenter.Companion.setServerUrl(context, server.url());
        long now = System.currentTimeMillis() / 1000;
        server.addPromotion(0, 7, "Spring", "xapplink://cn.selvorix/template_detail?extra_id=7&selected=7", now - 60, now + 3600)
                .addPromotion(0, 8, "Over", "xapplink://cn.selvorix/template_detail?extra_id=8&selected=8", now - 7200, now - 3600);
        PromotionManagerTest.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        PromotionManagerTest.reset();
        TimeThrottle.lastThrottledTime = 0L;
    }

    @Test
    public void theHomePromotionsShowInTheBannerAndATapOpensOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdFragment page = new AdFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        AdBannerView banner = (AdBannerView) page.bannerLayout.getBannerView();
        assertEquals(1, banner.pager.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(7), banner.bannerAt(0).getBannerActivityId());
        assertEquals(View.VISIBLE, banner.getVisibility());

        View root = page.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        RecyclerView pages = (RecyclerView) banner.pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getDataString().contains("template_detail?extra_id=7"));
    }
}
