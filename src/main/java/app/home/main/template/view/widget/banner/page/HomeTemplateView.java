/*
 * Builds and drives the home screen's template header on top of HomeBannerLayout. The constructor
 * inflates the layout and sets the banner height. It then adds the banner if its feature flag is
 * on, passes each inflated child (tab list, settings icon, tag pager, refresh layout, app bar,
 * play list) to the base class's setup methods, and styles the two page indicators. After that the
 * host pushes data through the overridden setters. Each setter looks its views up by id on every
 * call, hides them when the data is null, empty, too short or flagged off, and otherwise shows and
 * binds them. The banner layout, play adapter, home tag list and fragment list are held by the
 * base class and reached through its getters and setters.
 */
package app.home.main.template.view.widget.banner.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.filter.camera.lite.R$id;
import com.google.android.material.appbar.AppBarLayout;
import com.bramerel.edit.free.template.TemplateTopCardLayout;
import com.bramerel.edit.free.template.VerticalSwipeRefreshLayout;

import java.util.List;

import sugar.WrapHeightViewPager;
import sugar.IndicatorView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.base.core.list.BaseListAdapter;
import app.base.core.module.StringDecoder;
import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.base.core.module.event.EventReporter;
import app.feed.template.list.TemplateFeedFragment;
import app.base.core.module.feature.template.config.AppConfig;
import app.deeplink3.HomePageTracker;
import app.config7.RemoteConfig;
import app.media.util.DisplayUtil;
import app.ui.base.Banner2;
import app.home.main.template.common.AdContainer;
import app.card.ui.FeatureFlags;
import app.home.main.template.fragment.ApiException;
import app.ads.nativefeed.ItemListHolder;
import app.ads.banner.view.AdBannerLayout;
import app.ads.banner.view.AdLayoutFactory;
import app.ads.banner.view.BannerHelper;
import app.ads.banner.view.HomeBannerLayout;
import app.ui.chapter.list.GridPagerAdapter;
import app.ui.tab.style.TabStyles;

public final class HomeTemplateView extends HomeBannerLayout {

    public HomeTemplateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setFeedNewTagEnable(RemoteConfig.isDisabledByDefault());
        // The cast binds before the division, so the width is truncated first and then halved with
        // integer division: a 1081-pixel-wide screen gives a 540-pixel banner.
        setBannerHeight((int) DisplayUtil.getScreenWidth(context) / 2);
        // Inflating into this view must come before every findViewById below, including the one
        // inside setupBannerView, or all lookups return null.
        LayoutInflater.from(context).inflate(cn.selvorix.R.layout.ky, this);
        setupBannerView();
        FrameLayout frameLayout = (FrameLayout) findViewById(R$id.fl_indicate_container);
        if (frameLayout != null) {
            // 0 is View.VISIBLE and 8 is View.GONE. The indicator container shows only when the
            // banner flag and the indicator switch are both on; setBannerItems later re-decides
            // this from the real item count.
            frameLayout.setVisibility(FeatureFlags.INSTANCE.isBannerEnabled() && BannerHelper.isIndicatorEnabled() ? 0 : 8);
        }
        setupTabRecycler((RecyclerView) findViewById(R$id.rv_tab_Classify));
        setupHomeSetting((ImageView) findViewById(R$id.template_home_setting));
        setupTagPager((WrapHeightViewPager) findViewById(R$id.double_line_tag_view_pager));
        setupRefreshLayout((VerticalSwipeRefreshLayout) findViewById(R$id.refresh_layout));
        setupAppBar((AppBarLayout) findViewById(R$id.app_bar_layout));
        setupPlayList((RecyclerView) findViewById(R$id.rv_play));
        IndicatorView iv_banner_indicator = (IndicatorView) findViewById(R$id.iv_banner_indicator);
        if (iv_banner_indicator != null) {
            iv_banner_indicator.setIndicatorOptions(TabStyles.createDefault(context, false, 2, (Object) null));
        }
        IndicatorView iv_category_tag_indicator = (IndicatorView) findViewById(R$id.iv_category_tag_indicator);
        if (iv_category_tag_indicator != null) {
            iv_category_tag_indicator.setIndicatorOptions(TabStyles.createDefault(context, false, 2, (Object) null));
        }
        // Runs last, so the spacer starts hidden whatever the inflated layout declares.
        hideBannerSpace();
    }

    // Default-argument constructor: bit 2 drops the attribute set, bit 4 resets the style attribute
    public /* synthetic */ HomeTemplateView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // With both mask bits set (i2 = 6) this becomes this(context, null, 0); with i2 = 0 both
        // passed values are kept.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    @Override
    public void setRefreshEnabled(boolean z) {
        // Looked up on each call rather than cached, so a missing refresh layout just makes this a
        // no-op.
        VerticalSwipeRefreshLayout verticalSwipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R$id.refresh_layout);
        if (verticalSwipeRefreshLayout != null) {
            verticalSwipeRefreshLayout.setEnabled(z);
        }
    }

    @Override
    public void setBannerItems(List<BannerInfo> list) {
        // Any one of these conditions collapses the whole banner area. The title bar background
        // then turns fully opaque and the light-background icon pair is used, since no image sits
        // behind the bar.
        if (list == null || list.isEmpty() || !FeatureFlags.INSTANCE.isBannerEnabled()) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R$id.banner_view);
            if (frameLayout != null) {
                frameLayout.setVisibility(8);
            }
            FrameLayout frameLayout2 = (FrameLayout) findViewById(R$id.fl_indicate_container);
            if (frameLayout2 != null) {
                frameLayout2.setVisibility(8);
            }
            View findViewById = findViewById(R$id.v_banner_space);
            if (findViewById != null) {
                findViewById.setVisibility(8);
            }
            View findViewById2 = findViewById(R$id.v_title_bar_bg);
            if (findViewById2 != null) {
                findViewById2.setAlpha(1.0f);
            }
            ImageView imageView = (ImageView) findViewById(R$id.template_home_setting);
            if (imageView != null) {
                imageView.setImageResource(cn.selvorix.R.drawable.atl);
            }
            ImageView imageView2 = (ImageView) findViewById(R$id.iv_navi_icon);
            if (imageView2 != null) {
                imageView2.setImageResource(cn.selvorix.R.drawable.atj);
                return;
            }
            return;
        }
        // With a banner present the title bar background goes fully transparent so the banner
        // shows through it, and the navigation icon switches to the variant used over the image.
        View findViewById3 = findViewById(R$id.v_banner_space);
        if (findViewById3 != null) {
            findViewById3.setVisibility(8);
        }
        View findViewById4 = findViewById(R$id.v_title_bar_bg);
        if (findViewById4 != null) {
            findViewById4.setAlpha(0.0f);
        }
        ImageView imageView3 = (ImageView) findViewById(R$id.template_home_setting);
        if (imageView3 != null) {
            imageView3.setImageResource(cn.selvorix.R.drawable.atl);
        }
        ImageView imageView4 = (ImageView) findViewById(R$id.iv_navi_icon);
        if (imageView4 != null) {
            imageView4.setImageResource(cn.selvorix.R.drawable.ati);
        }
        // A single banner gets no indicator. For three banners the count is set to 3 before
        // refresh() so three dots are drawn, and then the first dot is marked selected.
        if (list.size() <= 1 || !BannerHelper.isIndicatorEnabled()) {
            FrameLayout frameLayout3 = (FrameLayout) findViewById(R$id.fl_indicate_container);
            if (frameLayout3 != null) {
                frameLayout3.setVisibility(8);
            }
        } else {
            FrameLayout frameLayout4 = (FrameLayout) findViewById(R$id.fl_indicate_container);
            if (frameLayout4 != null) {
                frameLayout4.setVisibility(0);
            }
            IndicatorView indicatorView = (IndicatorView) findViewById(R$id.iv_banner_indicator);
            if (indicatorView != null) {
                indicatorView.getIndicatorOptions().setCount(list.size());
                indicatorView.refresh();
                indicatorView.onPageSelected(0);
            }
        }
        FrameLayout frameLayout5 = (FrameLayout) findViewById(R$id.banner_view);
        if (frameLayout5 != null) {
            frameLayout5.setVisibility(0);
        }
        // The null check covers the case where setupBannerView created no banner layout because
        // the flag was off.
        AdBannerLayout bannerView = getBannerView();
        if (bannerView != null) {
            bannerView.setVisibility(0);
            bannerView.setData(list);
        }
    }

    @Override
    public void setBottomImages(List<Banner2> list) {
        // When the flag is on, the bottom image is handed to the base class's setTrickImages;
        // otherwise the view is only hidden and the list is ignored.
        if (FeatureFlags.INSTANCE.isTrickEnabled()) {
            setTrickImages((ImageView) findViewById(R$id.iv_trick_bottom_image_view), list, StringDecoder.decode(""));
            return;
        }
        ImageView imageView = (ImageView) findViewById(R$id.iv_trick_bottom_image_view);
        if (imageView != null) {
            imageView.setVisibility(8);
        }
    }

    @Override
    public void setCategoryIndicatorPage(int i) {
        // Kept in step with the tag pager by the caller. The count it indexes into is set in
        // setTagItems.
        IndicatorView indicatorView = (IndicatorView) findViewById(R$id.iv_category_tag_indicator);
        if (indicatorView != null) {
            indicatorView.onPageSelected(i);
        }
    }

    @Override
    public void setCurrentTemplatePage(int i) {
        // A missing pager makes this a no-op. ViewPager itself clamps out-of-range indexes.
        ViewPager viewPager = (ViewPager) findViewById(R$id.vp_template);
        if (viewPager != null) {
            viewPager.setCurrentItem(i);
        }
    }

    /**
     * Both flags are ignored: this view shows no empty or loading state of its own.
     */
    @Override
    public void setEmptyState(boolean z) {
    }

    @Override
    public void setLoading(boolean z) {
    }

    @Override
    public void setPlayList(List<Banner2> list) {
        // An empty list hides the play row and returns before the adapter is touched and before
        // the event is reported, so the event fires only when there is something to show.
        if (list == null || list.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) findViewById(R$id.rv_play);
            if (recyclerView != null) {
                recyclerView.setVisibility(8);
                return;
            }
            return;
        }
        RecyclerView recyclerView2 = (RecyclerView) findViewById(R$id.rv_play);
        if (recyclerView2 != null) {
            recyclerView2.setVisibility(0);
        }
        BaseListAdapter mPlayAdapter = getMPlayAdapter();
        if (mPlayAdapter != null) {
            mPlayAdapter.setData(list);
        }
        // The trailing 2010 is the default-argument bit mask telling the generated helper which of
        // the null arguments to replace with their defaults.
        EventReporter.sendDetailEvent$default(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, 2010, null);
    }

    @Override
    public void setTabClassifyVisible(boolean z) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R$id.rv_tab_Classify);
        if (recyclerView != null) {
            recyclerView.setVisibility(z ? 0 : 8);
        }
    }

    @Override
    public void setTagList(List<TagChangeInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The change count is refreshed on every non-empty update, before the pager and tab list
        // are rebuilt from it.
        setMChangesCount(AppConfig.changes.getCount());
        List<TagChangeInfo> mHomeTagList = getMHomeTagList();
        // Only the first non-empty list is stored as the home tag list. Later lists leave it
        // unchanged, yet both the template pager and the tab list are still refreshed.
        if (mHomeTagList == null || mHomeTagList.isEmpty()) {
            setMHomeTagList(list);
        }
        refreshTemplatePager((ViewPager) findViewById(R$id.vp_template));
        refreshTabList((RecyclerView) findViewById(R$id.rv_tab_Classify));
    }

    @Override
    public void setTagItems(List<ItemListHolder> list) {
        // The tag area is shown only for a non-empty list with the tag flag on; every other case
        // falls through to hiding the container below.
        if (!(list == null || list.isEmpty()) && FeatureFlags.INSTANCE.isTagEnabled()) {
            EventReporter.sendDetailEvent$default(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, 1754, null);
            LinearLayout linearLayout = (LinearLayout) findViewById(R$id.ll_tag_nd_container);
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
            }
            // A new adapter is built on every call, so the pager always reflects the latest list
            // and never mixes it with an earlier one.
            GridPagerAdapter gridPagerAdapter = new GridPagerAdapter(false, list, null, 4, null);
            ViewPager viewPager = (WrapHeightViewPager) findViewById(R$id.double_line_tag_view_pager);
            if (viewPager != null) {
                viewPager.setAdapter(gridPagerAdapter);
            }
            IndicatorView indicatorView = (IndicatorView) findViewById(R$id.iv_category_tag_indicator);
            if (indicatorView != null) {
                // One holder means no indicator. With four holders the indicator shows four dots,
                // the first selected, matching the pager reset by the new adapter.
                indicatorView.setVisibility(list.size() > 1 ? 0 : 8);
            }
            if (list.size() > 1) {
                IndicatorView indicatorView2 = (IndicatorView) findViewById(R$id.iv_category_tag_indicator);
                if (!(indicatorView2 == null)) {
                    indicatorView2.getIndicatorOptions().setCount(list.size());
                    indicatorView2.refresh();
                    indicatorView2.onPageSelected(0);
                    return;
                }
                return;
            }
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R$id.ll_tag_nd_container);
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(8);
        }
    }

    @Override
    public void setTopCardList(List<Banner2> list) {
        // Fewer than two cards hides the whole top card row, so one card alone is never shown.
        if (list == null || list.isEmpty() || list.size() < 2) {
            TemplateTopCardLayout templateTopCardLayout = (TemplateTopCardLayout) findViewById(R$id.template_top_card_view);
            if (templateTopCardLayout != null) {
                templateTopCardLayout.setVisibility(8);
                return;
            }
            return;
        }
        // Only the first two cards are shown
        if (list.size() != 2) {
            // subList returns a view backed by the caller's list, not a copy. A list of five
            // becomes its first two entries.
            list = list.subList(0, 2);
        }
        // size is 1 here, so the loop tracks index 0, then index 1, and breaks when i2 reaches 2.
        // Every shown card is reported with its position.
        int size = list.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                HomePageTracker.exposure.trackItem(list.get(i), i, StringDecoder.decode(""));
                if (i2 > size) {
                    break;
                }
                i = i2;
            }
        }
        // Exposure is tracked before binding, and only for the cards actually passed to bind.
        TemplateTopCardLayout templateTopCardLayout2 = (TemplateTopCardLayout) findViewById(R$id.template_top_card_view);
        if (templateTopCardLayout2 != null) {
            templateTopCardLayout2.setVisibility(0);
            Context context = getContext();
            templateTopCardLayout2.bind(context, list);
        }
    }

    @Override
    public void setTopImages(List<Banner2> list) {
        if (FeatureFlags.INSTANCE.isTrickEnabled()) {
            setTrickImages((ImageView) findViewById(R$id.iv_trick_top_image_view), list, StringDecoder.decode(""));
            return;
        }
        ImageView imageView = (ImageView) findViewById(R$id.iv_trick_top_image_view);
        if (imageView != null) {
            imageView.setVisibility(8);
        }
    }

    @Override
    public void refreshCurrentFragment() {
        List<Fragment> fragments = getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        ViewPager viewPager = (ViewPager) findViewById(R$id.vp_template);
        // A missing pager falls back to page 0.
        int size = viewPager == null ? 0 : viewPager.getCurrentItem();
        List<Fragment> fragments2 = getFragments();
        // The check also lets an index equal to the list size through. getOrNull then returns null
        // for it, and any other out-of-range index, so the method returns quietly.
        if (size <= (fragments2 == null ? 0 : fragments2.size())) {
            List<Fragment> fragments3 = getFragments();
            Fragment orNull = fragments3 == null ? null : CollectionsKt.getOrNull(fragments3, size);
            if (orNull == null) {
                return;
            }
            // Each page type has its own refresh entry point. A fragment of any other type is left
            // untouched.
            if (orNull instanceof TemplateFeedFragment) {
                ((TemplateFeedFragment) orNull).refresh();
            } else if (orNull instanceof AdContainer) {
                ((AdContainer) orNull).refreshAd();
            } else if (orNull instanceof ApiException) {
                ((ApiException) orNull).refresh();
            }
        }
    }

    @Override
    public void scrollTabToPosition(int i) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R$id.rv_tab_Classify);
        if (recyclerView != null) {
            // Scrolls with animation and leaves tab selection to the caller.
            recyclerView.smoothScrollToPosition(i);
        }
    }

    @Override
    public void expandAppBar() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R$id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    @Override
    public void onBannerPageSelected(int i, Integer num) {
        IndicatorView indicatorView = (IndicatorView) findViewById(R$id.iv_banner_indicator);
        if (indicatorView != null) {
            indicatorView.onPageSelected(i);
        }
    }

    /**
     * Hides the spacer that sits in place of the banner. It is called from the constructor and
     * repeated inside setBannerItems.
     */
    public void hideBannerSpace() {
        View findViewById = findViewById(R$id.v_banner_space);
        if (findViewById != null) {
            findViewById.setVisibility(8);
        }
    }

    @Override
    public void hideBannerView() {
        // Hides and resumes through the banner layout itself and leaves the surrounding
        // container's visibility unchanged. Both do nothing when no banner layout exists.
        AdBannerLayout bannerView = getBannerView();
        if (bannerView != null) {
            bannerView.hideBanner();
        }
    }

    @Override
    public void resumeBanner() {
        AdBannerLayout bannerView = getBannerView();
        if (bannerView != null) {
            bannerView.onResume();
        }
    }

    /**
     * Must run after inflation, because the banner is added into the inflated banner_view
     * container. With the flag off no banner layout is set, and the getBannerView callers fall
     * back to their null checks.
     */
    public final void setupBannerView() {
        if (FeatureFlags.INSTANCE.isBannerEnabled()) {
            Context context = getContext();
            setBannerLayout(AdLayoutFactory.create(context));
            AdBannerLayout bannerView = getBannerView();
            if (bannerView != null) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R$id.banner_view);
                if (frameLayout != null) {
                    frameLayout.addView(bannerView);
                }
            }
        }
    }
}
