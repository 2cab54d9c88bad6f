/*
 * A home-page layout that inflates its own child views in the constructor and fills them through
 * overridden setters of HomeContentLayout. Each setter looks up its child by id, hides it when the
 * data is null or empty, and otherwise shows it and binds the data. The title bar has two looks:
 * transparent over a banner (background alpha 0, the ati/atk icons) and opaque (alpha 1, the
 * atj/atl icons). setBanners, updateTitleBarStyle and the two onTitleBar callbacks all switch
 * between these looks. The two public booleans record which fade last ran, so repeated callbacks
 * in one direction animate only once.
 */
package app.home.main.feature.page.main.main.template;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.filter.camera.lite.R;
import com.google.android.material.appbar.AppBarLayout;
import com.bramerel.edit.free.template.TemplateTopCardLayout;
import com.bramerel.edit.free.template.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sugar.BannerLayout;
import sugar.IndicatorView;
import sugar.WrapHeightViewPager;

import runtime.collections.CollectionUtils;

import app.common.main.base.StringDecoder;
import app.feed.template.list.TemplateFeedFragment;
import app.common.main.base.card.feature.list.ChangeCounter;
import app.common.main.base.card.util.CardTracker;
import app.config7.RemoteConfig;
import app.link.route.deeplink.EventLog;
import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.common.main.feature.BaseListAdapter;
import app.common.main.title.StatusBarHelper;
import app.media.util.DisplayUtil;
import app.home.main.feature.feed.PromoListFragment;
import app.home.main.feature.page.main.main.HomeContentLayout;
import app.ui.chapter.list.GridPagerAdapter;
import app.home.main.feature.page.main.main.indicator.IndicatorStyles;
import app.home.main.feature.promo.AdContainer;
import app.home.main.feature.promo.Flags;
import app.home.main.feature.tag.BidResult;
import app.system.main.ActivityOwner;
import app.video.main.main.main.content.BannerItem;

public final class HomeTemplateView extends HomeContentLayout {
    /**
     * Set when the fade-out starts and cleared when the fade-in starts, so at most one of the two
     * fields is true. Both start false, so the first callback in either direction always animates.
     */
    public boolean isTitleBarTransparent;
    public boolean isTitleBarOpaque;

    @Override
    public void setTabClassifyVisible(boolean isOn) {
        View tabMainView = findViewById(R.id.rv_tab_Classify);
        if (tabMainView != null) {
            // GONE rather than INVISIBLE, so the tab list gives up its space in the layout.
            tabMainView.setVisibility(isOn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setHomeTags(List<TagChangeInfo> tagChanges) {
        // A null or empty list leaves the stored tags, the pager and the tab list as they were.
        if (tagChanges == null || tagChanges.isEmpty()) {
            return;
        }
        // The change count is read from the shared ChangeCounter singleton before the pager and
        // tab list are rebuilt.
        setMChangesCount(ChangeCounter.INSTANCE.getChangesCount());
        Collection mHomeTagList = getMHomeTagList();
        // Only the first non-empty list is stored; later calls keep it, but they still rebuild
        // both views.
        if (mHomeTagList == null || mHomeTagList.isEmpty()) {
            setMHomeTagList(tagChanges);
        }
        resetViewPager((ViewPager) findViewById(R.id.vp_template));
        resetTagList((RecyclerView) findViewById(R.id.rv_tab_Classify));
    }

    @Override
    public void refreshCurrentPage() {
        ViewPager viewPager;
        int position;

        Collection pages = getFragments();
        if (pages == null || pages.isEmpty()) {
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.vp_template);
        // If the pager is missing, page 0 is used.
        position = viewPager == null ? 0 : viewPager.getCurrentItem();
        ArrayList<Fragment> mFragments = getFragments();
        int size = mFragments != null ? mFragments.size() : 0;
        // A position past the list size stops here. For example, position 5 with 3 fragments
        // returns without refreshing anything.
        if (position > size) {
            return;
        }
        ArrayList<Fragment> mFragments1 = getFragments();
        Fragment currentFragment = mFragments1 == null ? null : CollectionUtils.getOrNull(mFragments1, position);
        if (currentFragment == null) {
            return;
        }
        // The refresh call depends on the fragment's type; fragments of any other type are not
        // refreshed.
        if (currentFragment instanceof TemplateFeedFragment) {
            ((TemplateFeedFragment) currentFragment).refresh();
        } else if (currentFragment instanceof AdContainer) {
            ((AdContainer) currentFragment).refreshAd();
        } else if (currentFragment instanceof PromoListFragment) {
            ((PromoListFragment) currentFragment).refresh();
        }
    }

    @Override
    public void setPlayList(List<BannerItem> data) {
        View playListView;
        BaseListAdapter adapter;

        // With no items the play row is hidden, and the adapter keeps whatever items it last had.
        if (data == null || data.isEmpty()) {
            playListView = findViewById(R.id.rv_play);
            if (playListView != null) {
                playListView.setVisibility(View.GONE);
            }
            return;
        }
        playListView = findViewById(R.id.rv_play);
        if (playListView != null) {
            playListView.setVisibility(View.VISIBLE);
        }
        adapter = getMPlayAdapter();
        // Binding is skipped if the parent holds no play adapter, but the event below is still
        // sent.
        if (adapter != null) {
            adapter.setItems(data);
        }
        // Sent only when the list is non-empty, after the items are bound.
        EventLog.sendDetailEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, 2010, null);
    }

    @Override
    public void setTopCards(List<BannerItem> cards) {
        View indicatorView;

        // Fewer than two cards hides the whole top-card view; the size check alone would cover the
        // empty case.
        if (cards == null || cards.isEmpty() || cards.size() < 2) {
            indicatorView = findViewById(R.id.template_top_card_view);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
            return;
        }
        if (cards.size() != 2) {
            // Only the first two cards are used. subList returns a view backed by the caller's
            // list, so that list must not change while the view is in use.
            cards = cards.subList(0, 2);
        }
        // track each shown card
        int cardSize = cards.size() - 1;
        // With two cards, cardSize is 1. Index 0 is tracked, then tmp 1 is not above 1 so the
        // index moves on. Index 1 is tracked, then tmp 2 exceeds 1 and the loop ends. Each card is
        // tracked with its position.
        if (cardSize >= 0) {
            int index = 0;
            while (true) {
                int tmp = index + 1;
                BannerItem item = cards.get(index);
                CardTracker.INSTANCE.trackCard(item, index, StringDecoder.decode(""));
                if (tmp > cardSize) {
                    break;
                }
                index = tmp;
            }
        }
        // The cards are tracked before the view is shown. Tracking still happens even if the
        // layout has no top-card view.
        TemplateTopCardLayout topCardView = findViewById(R.id.template_top_card_view);
        if (topCardView != null) {
            topCardView.setVisibility(View.VISIBLE);
            Context context = getContext();
            topCardView.setCards(context, cards);
        }
    }

    @Override
    public void hideBanner() {
        BannerLayout bannerView;
        bannerView = findViewById(R.id.banner_view);
        if (bannerView != null) {
            bannerView.hideBanner();
        }
    }

    public void updateTitleBarStyle() {
        View viewById;
        ImageView homeNaviIconView;
        ImageView imageView;
        int imageRes;
        // The constructor calls this method once. It sets the look directly without animation and
        // does not touch the two state fields.
        boolean adShown = Flags.INSTANCE.isEnabled();

        // switch the title bar style depending on the flag
        viewById = findViewById(R.id.v_banner_space);
        // With the flag on, the spacer is removed so the banner sits under a transparent title
        // bar. With it off, the spacer keeps the content below an opaque bar.
        if (viewById != null) {
            viewById.setVisibility(adShown ? View.GONE : View.VISIBLE);
        }
        viewById = findViewById(R.id.v_title_bar_bg);
        if (viewById != null) {
            float alpha = adShown ? 0.0f : 1.0f;
            viewById.setAlpha(alpha);
        }
        int icon = adShown ? cn.selvorix.R.drawable.ati : cn.selvorix.R.drawable.atj;
        homeNaviIconView = findViewById(R.id.iv_navi_icon);
        if (homeNaviIconView != null) {
            homeNaviIconView.setImageResource(icon);
        }
        imageRes = adShown ? cn.selvorix.R.drawable.atk : cn.selvorix.R.drawable.atl;
        imageView = findViewById(R.id.template_home_setting);
        if (imageView != null) {
            imageView.setImageResource(imageRes);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Turns pull-to-refresh on or off for the whole page.
        VerticalSwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public void resumeBanner() {
        BannerLayout bannerView = findViewById(R.id.banner_view);
        if (bannerView != null) {
            bannerView.resumeBanner();
        }
    }

    @Override
    public void setKeywordTags(List<BidResult> keywordTags) {
        View viewById;
        WrapHeightViewPager viewPager;
        IndicatorView indicatorView;

        // With no tags, the two-line tag container is hidden and the pager keeps its previous
        // adapter.
        if (keywordTags == null || keywordTags.isEmpty()) {
            viewById = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
            if (viewById != null) {
                viewById.setVisibility(View.GONE);
            }
            return;
        }
        viewById = (LinearLayout) findViewById(R.id.ll_tag_nd_container);
        if (viewById != null) {
            viewById.setVisibility(View.VISIBLE);
        }
        if (keywordTags == null) {
            return;
        }
        EventLog.sendDetailEvent(StringDecoder.decode(""), null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, 1754, null);
        // A new adapter is built on every call, replacing the pager's previous one rather than
        // updating it.
        GridPagerAdapter pagerAdapter = new GridPagerAdapter(false, keywordTags, null, 4, null);
        viewPager = (WrapHeightViewPager) findViewById(R.id.double_line_tag_view_pager);
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }
        indicatorView = (IndicatorView) findViewById(R.id.iv_category_tag_indicator);
        // The indicator count is set to the list size and the selection is reset to page 0.
        // selectTagIndicatorPage then moves it as the pager scrolls.
        if (indicatorView != null) {
            indicatorView.getIndicatorOptions().setCount(keywordTags.size());
            indicatorView.refresh();
            indicatorView.onPageSelected(0);
        }
    }

    @Override
    public void onTitleBarTransparent(boolean stat) {
        View viewById;
        ImageView imageView;
        ObjectAnimator darkAnimation;
        Context context;
        Activity activity;
        ActivityOwner owner;
        // With the flag off the callback does nothing, so the bar keeps the opaque look set by
        // updateTitleBarStyle.
        if (!Flags.INSTANCE.isEnabled()) {
            return;
        }
        // fade the title bar background out
        viewById = findViewById(R.id.iv_navi_icon);
        // The icons are set on every call, even when no animation runs.
        if (viewById != null) {
            ((ImageView) viewById).setImageResource(cn.selvorix.R.drawable.ati);
        }
        imageView = (ImageView) findViewById(R.id.template_home_setting);
        if (imageView != null) {
            imageView.setImageResource(cn.selvorix.R.drawable.atk);
        }
        if (!isTitleBarTransparent) {
            // Fades v_title_bar_bg from alpha 1 to 0 over 500 ms, always starting from full
            // opacity whatever the current alpha is.
            darkAnimation = ObjectAnimator.ofFloat(findViewById(R.id.v_title_bar_bg), StringDecoder.decode(""), 1.0f, 0.0f);
            darkAnimation.setDuration(500L);
            darkAnimation.start();
            // Both fields flip as soon as the animation starts. A reverse call made during the
            // fade starts its own animation at once.
            isTitleBarOpaque = false;
            isTitleBarTransparent = true;
        }
        // Only when stat is true does the hosting Activity's ActivityOwner also get disabled and
        // refreshed.
        if (!stat) {
            return;
        }
        context = getContext();
        activity = context instanceof Activity ? (Activity) context : null;
        // A context that is not itself an Activity (for example a ContextWrapper around one)
        // returns here, so the owner step is skipped.
        if (activity == null) {
            return;
        }
        owner = ActivityOwner.get(activity);
        owner.setEnabled(false);
        owner.refresh();
    }

    @Override
    public void expandAppBar() {
        AppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    @Override
    public void setTrickBottomImages(List<BannerItem> images) {
        if (!Flags.INSTANCE.isTrickEnabled()) {
            View bottomImageView = findViewById(R.id.iv_trick_bottom_image_view);
            if (bottomImageView != null) {
                bottomImageView.setVisibility(View.GONE);
            }
            return;
        }
        loadTrickImage((ImageView) findViewById(R.id.iv_trick_bottom_image_view), images, StringDecoder.decode(""));
    }

    @Override
    public void onTitleBarOpaque(boolean stat) {
        // Mirrors onTitleBarTransparent: same flag gate, the opaque icon pair, and a 0 to 1 fade
        // that runs once per change of state.
        if (!Flags.INSTANCE.isEnabled()) {
            return;
        }
        // fade the title bar background in

        View viewById = findViewById(R.id.iv_navi_icon);
        if (viewById != null) {
            ((ImageView)viewById).setImageResource(cn.selvorix.R.drawable.atj);
        }
        ImageView imageView = (ImageView) findViewById(R.id.template_home_setting);
        if (imageView != null) {
            imageView.setImageResource(cn.selvorix.R.drawable.atl);
        }
        // Guarded by its own field, so repeated scroll callbacks while already opaque change only
        // the icons.
        if (!isTitleBarOpaque) {
            ObjectAnimator lightAnimation = ObjectAnimator.ofFloat(findViewById(R.id.v_title_bar_bg), StringDecoder.decode(""), 0.0f, 1.0f);
            lightAnimation.setDuration(500L);
            lightAnimation.start();
            isTitleBarTransparent = false;
            isTitleBarOpaque = true;
        }
        if (!stat) {
            return;
        }
        // As in the transparent case, the owner step needs stat true and an Activity context.
        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        ActivityOwner owner = ActivityOwner.get(activity);
        owner.setEnabled(false);
        owner.refresh();
    }

    @Override
    public void selectTagIndicatorPage(int position) {
        IndicatorView indicatorView = (IndicatorView) findViewById(R.id.iv_category_tag_indicator);
        if (indicatorView != null) {
            // Moves the keyword-tag indicator only; the tag pager itself is not moved here.
            indicatorView.onPageSelected(position);
        }
    }

    @Override
    public void setBanners(List<BannerInfo> banners) {
        View bannerView;
        IndicatorView indicatorView;
        // With no banners, the banner and its indicator are hidden and the title bar is set
        // straight to the opaque look. This direct switch leaves isTitleBarTransparent and
        // isTitleBarOpaque unchanged, so later fade callbacks decide from those fields alone.
        if (banners == null || banners.isEmpty()) {
            bannerView = (BannerLayout) findViewById(R.id.banner_view);
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
            }
            indicatorView = (IndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
            bannerView = (View) findViewById(R.id.v_banner_space);
            if (bannerView != null) {
                bannerView.setVisibility(View.VISIBLE);
            }
            bannerView = (View) findViewById(R.id.v_title_bar_bg);
            if (bannerView != null) {
                bannerView.setAlpha(1.0F);
            }
            bannerView = (ImageView) findViewById(R.id.template_home_setting);
            if (bannerView != null) {
                ((ImageView)bannerView).setImageResource(cn.selvorix.R.drawable.atl);
            }
            bannerView = (ImageView) findViewById(R.id.iv_navi_icon);
            if (bannerView != null) {
                ((ImageView)bannerView).setImageResource(cn.selvorix.R.drawable.atj);
            }
            return;
        } else {
            // With banners, the transparent look is applied whatever the flag says, unlike
            // updateTitleBarStyle.
            bannerView = (View) findViewById(R.id.v_banner_space);
            if (bannerView != null) {
                bannerView.setVisibility(View.GONE);
            }
            bannerView = (View) findViewById(R.id.v_title_bar_bg);
            if (bannerView != null) {
                bannerView.setAlpha(0.0F);
            }
            bannerView = (ImageView) findViewById(R.id.template_home_setting);
            if (bannerView != null) {
                ((ImageView)bannerView).setImageResource(cn.selvorix.R.drawable.atk);
            }
            bannerView = (ImageView) findViewById(R.id.iv_navi_icon);
            if (bannerView != null) {
                ((ImageView)bannerView).setImageResource(cn.selvorix.R.drawable.ati);
            }
        }
        // The dots are shown only for two or more banners. For example, 3 banners give count 3
        // with page 0 selected, while a single banner hides the indicator.
        if (banners.size() > 1) {
            bannerView = (IndicatorView) findViewById(R.id.iv_banner_indicator);
            if (bannerView != null) {
                ((IndicatorView)bannerView).setVisibility(View.VISIBLE);
            }
            indicatorView = (IndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView != null) {
                indicatorView.getIndicatorOptions().setCount(banners.size());
                indicatorView.refresh();
                indicatorView.onPageSelected(0);
            }
        } else {
            indicatorView = (IndicatorView) findViewById(R.id.iv_banner_indicator);
            if (indicatorView != null) {
                indicatorView.setVisibility(View.GONE);
            }
        }
        // The banner is shown and given its data last, after the indicator has been set up.
        bannerView = findViewById(R.id.banner_view);
        if (bannerView != null) {
            ((BannerLayout)bannerView).setVisibility(View.VISIBLE);
            ((BannerLayout)bannerView).setBannerData(banners);
        }
    }

    @Override
    public void setTrickTopImages(List<BannerItem> adImages) {
        ImageView topImageView;

        // If the trick flag is off the image is hidden. Otherwise the parent's loadTrickImage
        // handles the list, including an empty one.
        if (!Flags.INSTANCE.isTrickEnabled()) {
            topImageView = (ImageView) findViewById(R.id.iv_trick_top_image_view);
            if (topImageView != null) {
                topImageView.setVisibility(View.GONE);
            }
            return;
        }
        loadTrickImage((ImageView) findViewById(R.id.iv_trick_top_image_view), adImages, StringDecoder.decode(""));
    }

    @Override
    public void setCurrentTemplatePage(int position) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_template);
        if (viewPager != null) {
            // Jumps the template pager to the given page, with the default smooth scroll.
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void scrollTabToPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_tab_Classify);
        if (recyclerView != null) {
            // Smooth-scrolls the tab list to the tab without selecting it.
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onBannerPageSelected(int indicator, Integer bannerSize) {
        IndicatorView indicator2;
        // A bannerSize of exactly 16 hides the banner indicator. Null or any other value shows it
        // and selects the page given by indicator.
        if (bannerSize == null || 16 != bannerSize.intValue()) {
            indicator2 = findViewById(R.id.iv_banner_indicator);
            if (indicator2 != null) {
                indicator2.setVisibility(View.VISIBLE);
            }
            indicator2 = findViewById(R.id.iv_banner_indicator);
            if (indicator2 != null) {
                indicator2.onPageSelected(indicator);
            }
            return;
        }
        indicator2 = findViewById(R.id.iv_banner_indicator);
        if (indicator2 != null) {
            indicator2.setVisibility(View.GONE);
        }
    }

    public HomeTemplateView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The parent's fields are set before the layout is inflated.
        setFeedNewTagEnable(RemoteConfig.isDisabledByDefault());
        // The cast applies before the division. For example, a screen height of 2400 px gives a
        // banner height of 1200.
        setBannerHeight((int) DisplayUtil.getScreenHeight(context) / 2);

        // The layout is attached to this view, so every findViewById below depends on this call
        // coming first.
        LayoutInflater.from(context).inflate(cn.selvorix.R.layout.ks, this);
        View findViewById = findViewById(R.id.banner_view);

        // The banner view is passed even if it is null; there is no check on this line.
        hideBannerViewInit((BannerLayout) findViewById);

        findViewById = findViewById(R.id.iv_banner_indicator);
        if (findViewById != null) {
            ((IndicatorView) findViewById).setVisibility(Flags.INSTANCE.isEnabled() ? 0 : 8);
        }
        // Each child is handed to its parent init helper in turn. Missing ids are passed as null.
        initTagList((RecyclerView) findViewById(R.id.rv_tab_Classify));
        initTemplateSetting((ImageView) findViewById(R.id.template_home_setting));
        initTagPager((WrapHeightViewPager) findViewById(R.id.double_line_tag_view_pager));
        initRefresh((VerticalSwipeRefreshLayout) findViewById(R.id.refresh_layout));
        initAppBar((AppBarLayout) findViewById(R.id.app_bar_layout));
        initPlayList((RecyclerView) findViewById(R.id.rv_play));

        // IndicatorView init
        findViewById = findViewById(R.id.iv_banner_indicator);
        // The banner indicator and the keyword-tag indicator get different IndicatorStyles
        // options. Both are set before any setter calls refresh on them.
        if (findViewById != null) {
            ((IndicatorView) findViewById).setIndicatorOptions(IndicatorStyles.create(context, true));
        }
        findViewById = findViewById(R.id.iv_category_tag_indicator);
        if (findViewById != null) {
            ((IndicatorView) findViewById).setIndicatorOptions(IndicatorStyles.create$default(context, false, 2, null));
        }

        // updateTitleBarStyle sets the nav icon's image, then the icon is hidden. Later callbacks
        // change its image but never make it visible again.
        updateTitleBarStyle();
        findViewById = findViewById(R.id.iv_navi_icon);
        if (findViewById != null) {
            ((ImageView) findViewById).setVisibility(8);
        }
        // The title container goes to StatusBarHelper last, once every child has been set up.
        StatusBarHelper.apply(context, (RelativeLayout) findViewById(R.id.rl_template_title));
    }
}
