package app.feed.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.editor.core.template.unlock.UnlockedTemplateStore;
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.util.TimeThrottle;
import app.feed.holder.BannerViewHolder;
import app.feed.holder.CountingInputStream;
import app.feed.holder.PromotionViewHolder;
import app.feed.holder.TemplateFeedsViewHolder;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.link.route.deeplink.tag.BannerInfo;
import app.usercenter.model.AdSwitch2Test;
import app.ui.base.Banner2;
import cn.selvorix.R;
import selvorix.AdSdk;
import sugar.TemplateCoverView;

/**
 * The template feed's adapter in the feed page's staggered grid: the top banner row (BannerLayout's banner, whose tap
 * opens the banner's link), the promotion rows and the cards with a moving cover that plays in view; a card's tap
 * hands on the template's id and place (the plain template card runs in the feed page's ApiExceptionTest).
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateFeedAdapterTest {
    @Before
    @After
    public void resetThrottle() {
        TimeThrottle.lastThrottledTime = 0L;
    }

    private static Banner2 banner(String title, String link) {
        Banner2 banner = new Banner2();
        banner.setTitle(title);
        banner.setBannerUrl("http://127.0.0.1:1/" + title + ".png");
        banner.setOperationType(1);
        banner.setLink(link);
        return banner;
    }

    private static ResourceInfo template(String id, String name) {
        return new ResourceInfo(id, name, "travel", "", "http://127.0.0.1:1/" + id + ".png", 7, "Travel", 0, 300, 400);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
    }

    @Test
    public void theFeedsRowsShowAndTapsOpenTheBannerAndHandOnTheTemplate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        TemplateFeedAdapter adapter = new TemplateFeedAdapter(position -> { });
        adapter.setTagClickListenerValue(id -> { tapped.add(id); return kotlin.Unit.INSTANCE; });
        adapter.setPositionClickListenerValue(p -> { positions.add(p); return kotlin.Unit.INSTANCE; });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        activity.setContentView(list);

        ArrayList<BannerInfo> banners = new ArrayList<>(Arrays.asList(
                new BannerInfo(banner("top", "xapplink://cn.selvorix/template_detail?extra_id=301&selected=301"))));
        adapter.setData(Arrays.asList(
                new FeedEntry(2304, banners),
                new FeedEntry(2048, Arrays.asList(banner("tag", ""))),
                new FeedEntry(1536, banner("promo", "")),
                new FeedEntry(5, template("t5", "Two faces"))), false);
        layOut(list);
        shadowOf(Looper.getMainLooper()).idle();

        // the top banner row: the banner's picture in BannerLayout's banner; a tap opens its link
        BannerViewHolder top = (BannerViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(1, top.banner.getBannerAdapter().getRealCount());
        RecyclerView pages = (RecyclerView) top.banner.getBanner().getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(top.banner.getBanner().getCurrentItem()).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getDataString().contains("template_detail?extra_id=301"));
        assertEquals(Arrays.asList(0), positions);

        // the promotion rows
        TemplateFeedsViewHolder tags = (TemplateFeedsViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(1, tags.adapter.getItemCount());
        PromotionViewHolder promo = (PromotionViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("promo", promo.titleView.getText().toString());

        // a card with a moving cover: its cover becomes active once it is in the range in view; a tap hands on its id and place
        CountingInputStream moving = (CountingInputStream) list.findViewHolderForAdapterPosition(3);
        TemplateCoverView cover = moving.itemView.findViewById(R.id.a2p);
        assertEquals("t5", cover.getTag());
        assertFalse(cover.isActive());
        adapter.refreshBifacial(0, 4);
        layOut(list);
        assertTrue(cover.isActive());
        cover.performClick();
        assertFalse(cover.isActive());
        assertEquals(Arrays.asList("t5"), tapped);
        assertEquals(Arrays.asList(0, 3), positions);
    }

    @Test
    public void aPaidCardIsLockedWhileAdsAreOnUntilItsTemplateIsUnlocked() throws Exception {
        AdSwitch2Test.switchOnInTheCloud();
        AdSdk.setVipState(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateFeedAdapter adapter = new TemplateFeedAdapter(position -> { });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapter);
        activity.setContentView(list);
        ResourceInfo paid = new ResourceInfo("t7", "Paid", "travel", "", "http://127.0.0.1:1/t7.png", 7, "Travel", 3, 300, 400);
        adapter.setData(Arrays.asList(new FeedEntry(5, paid)), false);
        layOut(list);

        View lock = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a0_);
        assertEquals(View.VISIBLE, lock.getVisibility());
        UnlockedTemplateStore.unlockAll(Arrays.asList("t7"));
        adapter.notifyItemChanged(0);
        layOut(list);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.a0_).getVisibility());
    }
}
