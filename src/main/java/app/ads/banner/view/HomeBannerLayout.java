/*
 * Abstract FrameLayout base for a home screen holding a banner carousel, a horizontal tag strip, a
 * play list and a tabbed pager of feed and classify pages. Subclasses implement the abstract view
 * hooks. The shared code wires views: bindBanner, setupPager, setupBannerPager, setupAppBar and
 * setupRefresh attach listeners that call back into those hooks and into the optional
 * HomeBannerListener. mHomeTagList, mChangesCount and fragments are shared state: buildFragments,
 * refreshData and updateTabSelection rewrite each tag's selected flag and change count. setupPager
 * needs fragmentManager and mHomeTagList set first, and releaseAdapters nulls the tag list, so
 * later tag-driven calls return early until it is set again.
 */
package app.ads.banner.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import sugar.WrapHeightViewPager;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.link.route.deeplink.StringDecoder;
import app.link.route.deeplink.tag.BannerInfo;
import app.link.route.deeplink.tag.TagChangeInfo;
import app.stats.events.StatEvents;
import app.link.route.deeplink.ImageLoader;
import app.camera.util.TimeThrottle;
import app.deeplink2.DeepLinkNavigator;
import app.deeplink3.HomePageTracker;
import app.feed.adapter.HomePagerAdapter;
import app.common.base.support.ui.home.tag.change.ChangeCountHelper;
import app.media.util.DisplayUtil;
import app.ui.base.Banner2;
import app.feature.main.home.classify.BannerConfig;
import app.card.ui.CategoryAdapter;
import app.card.core.home.picker.MediaEntry;
import app.feature.main.home.classify.ClassifyFragment;
import app.feature.main.home.feed.FeedFragment;
import app.feature.main.home.feed.FeedPageCallback;
import app.sync.TagEntry;
import app.feature.main.home.router.AdEventDispatcher;
import app.feature.main.home.store.view.layout.adapter.PlayAdapter;
import cn.selvorix.R;
import app.analytics3.AppUtils;

public abstract class HomeBannerLayout extends FrameLayout {

    /**
     * Created by setupPlayList only when still null, so a subclass can preset its own adapter
     * before that call; the play list decoration also reads its item count.
     */
    public PlayAdapter mPlayAdapter;

    /**
     * Created on the first refreshData call with a non-null tag list; later calls only notify it.
     * Its item count decides the right inset in setTagDecoration.
     */
    public CategoryAdapter mClassifyAdapter;

    /**
     * Drives the tag strip and the pager pages. The flag on each entry marks the selected tab, and
     * buildFragments turns each entry into one page. When null, setupPager, refreshData and
     * updateTabSelection return at once.
     */
    public List<TagChangeInfo> mHomeTagList;

    /**
     * Change counts keyed by tag id. refreshData copies them onto the tags, updateTabSelection
     * zeroes the selected tag's entry, and releaseAdapters hands the array to ChangeCountHelper.
     */
    public SparseIntArray mChangesCount;

    /**
     * Pages of the main pager. setupPager reuses this list when it is non-empty and otherwise
     * rebuilds it through buildFragments, which also assigns it.
     */
    public ArrayList<Fragment> fragments;

    /**
     * Chooses where buildFragments places the feed page: true puts it at index 1, false at index
     * 0.
     */
    public boolean feedNewTagEnable;

    /**
     * Half of this, using integer division, is the scroll distance at which onAppBarOffset
     * switches from setResetBar to setBannerVisible.
     */
    public int bannerHeight;

    /**
     * Passed unchanged to whichever of setBannerVisible or setResetBar onAppBarOffset calls.
     */
    public boolean resetBarStatus = true;

    public FragmentManager fragmentManager;

    /**
     * Optional receiver of page, refresh, scroll and ad-close events. Every use reads it at event
     * time and null-checks it, so when it is null the events are dropped.
     */
    public HomeBannerListener listener;

    public AdBannerLayout bannerView;

    /**
     * Last non-zero absolute app bar offset. onAppBarOffset fires onOffsetChanged only when the
     * new value differs. An offset of 0 returns before this is stored, so going -40, 0, -40 fires
     * once.
     */
    public int lastAbsOffset;

    public HomeBannerLayout(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Throws at once when the context is null.
        Intrinsics.checkNotNullParameter(context,
                StringDecoder.decode(""));
    }

    public abstract void setTabClassifyVisible(boolean visible);

    public abstract void showHomeTags(List<TagChangeInfo> list);

    /**
     * Called by handleRefresh after the listener's onRefresh, just before the spinner is cleared.
     */
    public abstract void refreshDone();

    public abstract void showBanners(List<Banner2> list);

    public abstract void showCategories(List<Banner2> list);

    public abstract void hideLoading();

    /**
     * Receives true only while the app bar offset is 0 or more, that is fully expanded, so
     * pull-to-refresh cannot start while the bar is partly collapsed.
     */
    public abstract void setRefreshEnabled(boolean enabled);

    public abstract void showEmpty();

    public abstract void showPlay(List<TagEntry> list);

    /**
     * Called from onAppBarOffset with resetBarStatus while the bar has scrolled no more than half
     * of bannerHeight.
     */
    public abstract void setResetBar(boolean reset);

    /**
     * Called first by refreshFragments, before each feed and classify page is refreshed.
     */
    public abstract void clearFragments();

    public abstract void showFeed(List<Banner2> list);

    /**
     * Called from onAppBarOffset with resetBarStatus once the bar has scrolled more than half of
     * bannerHeight.
     */
    public abstract void setBannerVisible(boolean visible);

    /**
     * Called when the banner pager set up in setupBannerPager selects a page, before the page stat
     * event is sent.
     */
    public abstract void onPageChanged(int position);

    /**
     * Shared target of show, setTabsData, setTabs and onTabsChanged.
     */
    public abstract void showBannerInfos(List<BannerInfo> list);

    public abstract void showFeedList(List<Banner2> list);

    /**
     * Called from onItemSelected after updateTabSelection has updated the flags and counts.
     */
    public abstract void onTabChanged(int index);

    /**
     * Called by the main pager's page listener after the tag flags have been updated for the new
     * page.
     */
    public abstract void onPageScrolledTo(int position);

    /**
     * Receives the index and count from the bound banner's page-selected callback; the banner
     * itself is dropped.
     */
    public abstract void setPageSelectedWithIndex(int index,
                                                  Integer count);

    /**
     * The listener is looked up only when the page reports shown or hidden, so a listener set
     * after the page is built still gets the events.
     */
    public final FeedFragment createFeedFragment() {
        FeedFragment feedFragment = new FeedFragment();
        feedFragment.setCallback(new FeedPageCallback() {
            @Override
            public void onShown() {
                HomeBannerListener listener = HomeBannerLayout.this.getListener();
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onHidden() {
                HomeBannerListener listener = HomeBannerLayout.this.getListener();
                if (listener != null) {
                    listener.onHidden();
                }
            }
        });
        return feedFragment;
    }

    /**
     * buildFragments passes a tag id, not a list position, as the index. Shown and hidden events
     * are forwarded to the listener as with the feed page.
     */
    public final ClassifyFragment createClassifyFragment(int index) {
        ClassifyFragment classifyFragment = new ClassifyFragment(index);
        classifyFragment.setCallback(new FeedPageCallback() {
            @Override
            public void onShown() {
                HomeBannerListener listener = HomeBannerLayout.this.getListener();
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onHidden() {
                HomeBannerListener listener = HomeBannerLayout.this.getListener();
                if (listener != null) {
                    listener.onHidden();
                }
            }
        });
        return classifyFragment;
    }

    /**
     * Adds 16dp before the first tag and 16dp after the item whose adapter position equals
     * mClassifyAdapter's item count; every other item gets no horizontal inset. Each call adds one
     * more decoration to the RecyclerView.
     */
    public final void setTagDecoration(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                View view,
                                RecyclerView parent,
                                RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect,
                        StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(view,
                        StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(parent,
                        StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(state,
                        StringDecoder.decode(""));
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = DisplayUtil.dpToPx(view.getContext(),
                            16f);
                    outRect.right = 0;
                } else if (pos == (getMClassifyAdapter() == null ? -1 : getMClassifyAdapter().getItemCount())) {
                    outRect.right = DisplayUtil.dpToPx(view.getContext(),
                            16f);
                    outRect.left = 0;
                } else {
                    outRect.left = 0;
                    outRect.right = 0;
                }
            }
        });
    }

    public final AdBannerLayout getBannerView() {
        return bannerView;
    }

    public final void setBannerView(AdBannerLayout item) {
        bannerView = item;
    }

    /**
     * Also stores the banner, so passing null only clears bannerView. Item taps go to the shared
     * ItemClickAction, close taps go to the listener's onAdClose, and page changes go to
     * setPageSelectedWithIndex.
     */
    public final void bindBanner(AdBannerLayout bannerItem) {
        bannerView = bannerItem;
        if (bannerItem != null) {
            bannerItem.setClickBannerView(ItemClickAction.INSTANCE);

            // Adapts the untyped Function2 call to typed arguments; the position must be a Number
            // or the cast throws.
            final class AdCloseClickListener
                    extends Lambda
                    implements Function2 {
                @Override
                public Object invoke(Object info,
                                     Object position) {
                    return invoke((BannerInfo) info,
                            ((Number) position).intValue());
                }

                public final Unit invoke(BannerInfo bannerInfo,
                                         int index) {
                    HomeBannerListener listener = HomeBannerLayout.this.getListener();
                    if (listener == null) {
                        // Returns null instead of Unit when no listener is set.
                        return null;
                    }
                    listener.onAdClose(bannerInfo, index);
                    return Unit.INSTANCE;
                }

                public AdCloseClickListener() {
                    // Declares an arity of 2 to the Kotlin Lambda base.
                    super(2);
                }
            }
            bannerItem.setAdCloseClickListener(new AdCloseClickListener());

            // Arity-3 page callback; the banner argument is ignored and only the index and count
            // reach setPageSelectedWithIndex.
            final class PageSelectListener
                    extends Lambda
                    implements Function3 {
                @Override
                public Object invoke(Object position,
                                     Object banner,
                                     Object count) {
                    this.invoke(((Number) position).intValue(),
                            (Banner2) banner,
                            (Integer) count);
                    return Unit.INSTANCE;
                }

                public final void invoke(
                        int index,
                        Banner2 banner,
                        Integer count) {
                    HomeBannerLayout.this.setPageSelectedWithIndex(index,
                            count);
                }

                public PageSelectListener() {
                    super(3);
                }
            }
            bannerItem.setOnPageSelectedWithIndex(new PageSelectListener());
            // The config is read once at bind time, so a later change to BannerConfig takes effect
            // only when bindBanner runs again.
            boolean enabled = BannerConfig.shared.isEnabled();
            bannerItem.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public final void setupRefresh(SwipeRefreshLayout swipeRefresh) {
        if (swipeRefresh == null) return;
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(AppUtils.getContext(),
                R.color.da));
        // The callback keeps this layout and swipeRefresh, so handleRefresh can clear the spinner
        // on the same view.
        swipeRefresh.setOnRefreshListener(() -> handleRefresh(this,
                swipeRefresh));
    }

    /**
     * Builds one page per tag and marks only the first tag as selected. For tags A, B, C with
     * feedNewTagEnable false the result is feed, classify(B id), classify(C id); with it true it
     * is classify(A id), feed, classify(C id). A null entry gets no page, which shifts later pages
     * against tag positions.
     */
    public final ArrayList<Fragment> buildFragments(List<TagChangeInfo> redUiModels) {
        Intrinsics.checkNotNullParameter(redUiModels,
                StringDecoder.decode(""));
        // An empty input returns a new empty list without assigning fragments, so earlier pages
        // stay stored.
        if (redUiModels.isEmpty()) return new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        int size = redUiModels.size();
        int index = 0;
        int lastIndex = size - 1;
        if (index <= lastIndex) {
            do {
                int next = index + 1;
                // The index is always in range here, so null comes only from a null entry in the
                // list.
                TagChangeInfo redUiModel = CollectionsKt.getOrNull(redUiModels,
                        index);
                if (redUiModel != null) {
                    // Clears any earlier selection, matching the pager's start at page 0.
                    redUiModel.setFlag(index == 0);
                    // The feed page sits at index 1 when the new-tag feed is enabled, otherwise at 0.
                    if (index == (feedNewTagEnable ? 1 : 0)) {
                        fragmentList.add(createFeedFragment());
                    } else {
                        fragmentList.add(createClassifyFragment(redUiModel.getTagId()));
                    }
                }
                if (next > lastIndex) break;
                index = next;
            } while (true);
        }
        // Stores the list as fragments and returns it.
        return fragments = fragmentList;
    }

    /**
     * Shows the first banner of the list in targetView. Nothing happens unless the context is a
     * live Activity. A null or empty list, a null first entry or an empty image URL hides the
     * view. Otherwise it records an impression, sizes the view, loads the image, sets the click
     * handler and shows the view.
     */
    public final void showBanner(ImageView targetView,
                                 List<Banner2> banners,
                                 String itemPos) {
        Intrinsics.checkNotNullParameter(itemPos,
                StringDecoder.decode(""));
        Context context = this.getContext();
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) return;
        // Stops image loading and listener setup on an Activity that is going away.
        if (activity.isDestroyed() || activity.isFinishing()) return;
        Collection targets = banners;
        boolean listEmpty;
        if (targets != null && !targets.isEmpty()) {
            listEmpty = false;
        } else {
            listEmpty = true;
        }
        if (listEmpty) {
            if (targetView != null) {
                targetView.setVisibility(View.GONE);
            }

        } else {
            Banner2 banner = CollectionsKt.getOrNull(banners,
                    0);
            if (banner == null) {
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
            } else if (TextUtils.isEmpty(banner.getBannerUrl())) {
                if (targetView != null) {
                    targetView.setVisibility(View.GONE);
                }
            } else {
                // Logs an impression every time a valid banner is shown, before its image loads.
                HomePageTracker.INSTANCE.trackView(banner,
                        null,
                        itemPos);
                Float ratioValue = banner.getRatio();
                // A missing ratio becomes 0, which skips resizing and keeps the view's current
                // layout size.
                float ratio = ratioValue == null ? 0f : ratioValue;
                int screenWidth = (int) DisplayUtil.getScreenWidth(activity);
                // Scale the banner to the screen width, keeping its aspect ratio.
                if (ratio > 0f) {
                    // Example: a 1080px screen and a ratio of 2.7 give a height of 400px.
                    int viewHeight = (int) (screenWidth / ratio);
                    ViewGroup.LayoutParams widthParams = targetView == null ? null : targetView.getLayoutParams();
                    if (widthParams != null) {
                        widthParams.width =
                                                    screenWidth;
                    }

                    ViewGroup.LayoutParams heightParams = (targetView == null) ? null : targetView.getLayoutParams();
                    if (heightParams != null) {
                        heightParams.height =
                                                    viewHeight;
                    }
                }
                if (targetView != null) {
                    // The request URL is the banner URL, a StringDecoder piece and then the screen
                    // width in pixels; a46 is passed in both drawable slots.
                    ImageLoader.loadInto$default(targetView,
                            banner.getBannerUrl() +
                                    StringDecoder.decode("") +
                                    screenWidth,
                            R.drawable.a46,
                            R.drawable.a46,
                            null,
                            false,
                            false,
                            112,
                            null);
                    // A final copy so the click lambda can capture the activity.
                    Activity hostActivity = activity;
                    // Taps go through onBannerClick, which throttles them and tracks the tap.
                    targetView.setOnClickListener((View view) -> HomeBannerLayout.onBannerClick(banner,
                            hostActivity,
                            itemPos,
                            view));
                    targetView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Needs fragmentManager and mHomeTagList, otherwise it returns without setting an adapter.
     * Reuses existing pages or builds them from the tags, starts at page 0, and on each selection
     * updates tag flags before calling onPageScrolledTo. Each call adds one more page listener.
     */
    public final void setupPager(ViewPager viewPager) {
        FragmentManager manager = fragmentManager;
        if (manager == null) return;
        List<TagChangeInfo> tagList = mHomeTagList;
        if (tagList == null) return;
        Collection<Fragment> current = fragments;
        ArrayList<Fragment> pageFragments;
        if (current != null && !current.isEmpty()) {
            pageFragments = fragments;
            if (pageFragments == null) pageFragments = new ArrayList<Fragment>();
        } else {
            pageFragments = buildFragments(tagList);
        }
        HomePagerAdapter adapter = new HomePagerAdapter(pageFragments,
                manager);
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
            // Setting the limit to the page count keeps every page alive instead of destroying
            // pages away from the current one.
            viewPager.setOffscreenPageLimit(pageFragments.size());
            viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    HomeBannerLayout.this.updateTabSelection(position);
                    HomeBannerLayout.this.onPageScrolledTo(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
    }

    /**
     * On each selection calls onPageChanged, then sends a page stat event with a 1-based position,
     * so page 0 is reported as "1".
     */
    public final void setupBannerPager(WrapHeightViewPager viewPager) {
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                HomeBannerLayout.this.onPageChanged(position);
                StatEvents.sendPageEvent(StringDecoder.decode(""),
                        null,
                        StringDecoder.decode(""),
                        null,
                        null,
                        StringDecoder.decode(""),
                        null,
                        null,
                        String.valueOf(position + 1),
                        null,
                        null,
                        1754,
                        null);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    public final void setupAppBar(AppBarLayout appBar) {
        if (appBar == null) return;
        // verticalOffset is 0 when the bar is fully expanded and negative as it collapses;
        // onAppBarOffset handles each change.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout,
                                                                                  verticalOffset) -> HomeBannerLayout.onAppBarOffset(HomeBannerLayout.this,
                layout,
                verticalOffset));
    }

    public final void setupClick(View homeClassify) {
        if (homeClassify == null) return;
        // The handler returns without doing anything when no network is available.
        homeClassify.setOnClickListener((View view) -> HomeBannerLayout.onClassifyClick(HomeBannerLayout.this,
                view));
    }

    /**
     * Lays the play list out horizontally, adds its inset decoration and attaches the play
     * adapter, creating it only when none is stored yet.
     */
    public final void setupPlayList(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                RecyclerView.HORIZONTAL,
                false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect,
                                View view,
                                RecyclerView parent,
                                RecyclerView.State state) {
                Intrinsics.checkNotNullParameter(outRect,
                        StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(view,
                        StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(parent,
                        StringDecoder.decode(""));
                Intrinsics.checkNotNullParameter(state,
                        StringDecoder.decode(""));
                int pos = parent.getChildAdapterPosition(view);
                // Only the named side is set; the other side keeps whatever value outRect already
                // held.
                if (pos == 0) {
                    outRect.left = DisplayUtil.dpToPx(view.getContext(),
                            16f);
                } else if (pos == (getMPlayAdapter() == null ? -1 : getMPlayAdapter().getItemCount())) {
                    outRect.right = DisplayUtil.dpToPx(view.getContext(),
                            6f);
                }
            }
        });
        PlayAdapter playAdapter = this.getMPlayAdapter();
        if (playAdapter == null) {
            playAdapter = new PlayAdapter();
            this.setMPlayAdapter(playAdapter);
        }

        recyclerView.setAdapter(playAdapter);
    }

    /**
     * Copies the stored change counts onto the tags, then either creates the tag adapter or
     * notifies the existing one. A RecyclerView passed after the adapter exists is not given it,
     * so the first call with a non-null list should pass the view.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void refreshData(RecyclerView homeRvClassify) {
        List<TagChangeInfo> tags = mHomeTagList;
        if (tags == null) return;
        SparseIntArray changed = mChangesCount;
        int size = changed == null ? 0 : changed.size();
        // With no counts stored, each tag keeps the count it already has.
        if (size > 0) {
            for (TagChangeInfo tag : tags) {
                // Tags with id -1 are skipped and keep their current count.
                if (tag.getTagId() != -1) {
                    SparseIntArray changesCount = this.getMChangesCount();
                    // A tag id missing from the array gets 0.
                    tag.setNumberOfChanges(changesCount == null ? 0 : changesCount.get(tag.getTagId(),
                            0));
                }
            }
        }

        CategoryAdapter classifyAdapter = this.mClassifyAdapter;
        if (classifyAdapter == null) {
            CategoryAdapter adapter = new CategoryAdapter(tags);
            // Tag taps go through onItemSelected, which updates selection and then calls
            // onTabChanged.
            adapter.setOnItemClickListener(index -> HomeBannerLayout.onItemSelected(this, index));
            Unit unit = Unit.INSTANCE;
            mClassifyAdapter = adapter;
            if (homeRvClassify != null) {
                homeRvClassify.setAdapter(adapter);
            }
        } else {
            if (classifyAdapter != null) {
                classifyAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Runs clearFragments, then refreshes each stored page by its type; pages of any other type
     * are skipped.
     */
    public void refreshFragments() {
        this.clearFragments();
        ArrayList<Fragment> fragmentList = fragments;
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof FeedFragment) {
                    ((FeedFragment) fragment).refreshFeed();
                    continue;
                }
                if (fragment instanceof ClassifyFragment) {
                    ((ClassifyFragment) fragment).refreshList();
                }
            }
        }

    }

    /**
     * Hands the change counts to ChangeCountHelper, then drops the listener and tag list. The
     * adapters and fragments are kept.
     */
    public void releaseAdapters() {
        SparseIntArray changes = mChangesCount;
        if (changes != null) {
            ChangeCountHelper.instance.clear(changes);
        }
        listener = null;
        mHomeTagList = (null);
    }

    /**
     * Calls the listener's onRefresh and refreshDone, then clears the spinner right after both
     * return.
     */
    public static final void handleRefresh(HomeBannerLayout self,
                              SwipeRefreshLayout layout) {
        Intrinsics.checkNotNullParameter(self,
                StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(layout,
                StringDecoder.decode(""));
        HomeBannerListener listener = self.getListener();
        if (listener != null) {
            listener.onRefresh();
        }

        self.refreshDone();
        layout.setRefreshing(false);
    }

    public static final void onClassifyClick(HomeBannerLayout self,
                                View view) {
        Intrinsics.checkNotNullParameter(self,
                StringDecoder.decode(""));
        // Returns with no stat event and no dispatch when the network is unavailable.
        if (!DisplayUtil.isNetworkAvailable(self.getContext())) {
            return;
        }
        StatEvents.sendClickEvent(StringDecoder.decode(""),
                null,
                null,
                StringDecoder.decode(""),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                131062,
                null);
        Context context = self.getContext();
        Intrinsics.checkNotNullExpressionValue(context,
                StringDecoder.decode(""));
        AdEventDispatcher.dispatch(context,
                StringDecoder.decode(""));
    }

    /**
     * Returns without navigating or tracking when TimeThrottle.passesThrottle(1000L) reports
     * false. Otherwise it opens the banner's link in the given activity and then records the tap.
     */
    public static final void onBannerClick(Banner2 banner,
                              Activity activity,
                              String itemPos,
                              View view) {
        Intrinsics.checkNotNullParameter(activity,
                StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(itemPos,
                StringDecoder.decode(""));
        if (!TimeThrottle.passesThrottle(1000L)) {
            return;
        }

        DeepLinkNavigator.navigate(banner.getLink(), activity, itemPos);
        HomePageTracker.INSTANCE.trackTap(banner,
                null,
                itemPos);
    }

    /**
     * Enables refresh only at offset 0 or more. At zero it returns after that step. Past half of
     * bannerHeight it calls setBannerVisible, otherwise setResetBar. For a bannerHeight of 300 the
     * threshold is 150, so -151 shows the banner and -150 resets the bar.
     */
    public static final void onAppBarOffset(HomeBannerLayout self,
                               AppBarLayout appBar,
                               int offset) {
        Intrinsics.checkNotNullParameter(self,
                StringDecoder.decode(""));
        self.setRefreshEnabled(offset >= 0);
        int absOffset = Math.abs(offset);
        if (absOffset == 0) {
            return;
        }

        if (absOffset > self.getBannerHeight() / 2) {
            boolean resetBar = self.resetBarStatus;
            self.setBannerVisible(resetBar);
        } else {
            self.setResetBar(self.resetBarStatus);
        }

        int total = appBar.getTotalScrollRange();
        HomeBannerListener listener = self.getListener();
        if (listener != null) {
            // Reports reaching the collapse edge when the distance scrolled is at least the bar's
            // total scroll range.
            boolean atEdge = absOffset >= total;
            listener.onScrollEdge(atEdge);
        }

        if (self.lastAbsOffset != absOffset) {
            HomeBannerListener offsetListener = self.getListener();
            if (offsetListener != null) {
                offsetListener.onOffsetChanged();
            }
        }

        self.lastAbsOffset = absOffset;
    }

    public static final void onItemSelected(HomeBannerLayout self,
                                       int index) {
        Intrinsics.checkNotNullParameter(self,
                StringDecoder.decode(""));
        self.updateTabSelection(index);
        self.onTabChanged(index);
    }

    /**
     * Marks only the tag at index as selected and zeroes its change count on both the tag and the
     * stored array, then redraws the strip. For 3 tags and index 1 the flags become false, true,
     * false. An out-of-range index such as -1 clears every flag and changes no counts.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateTabSelection(int index) {
        List<TagChangeInfo> tags = this.mHomeTagList;
        if (tags == null) return;
        int lastIndex = tags.size() - 1;
        if (0 <= lastIndex) {
            int position = 0;
            while (true) {
                TagChangeInfo tag = CollectionsKt.getOrNull(tags,
                        position);
                if (tag != null) {
                    tag.setFlag(position == index);
                }

                if (position == lastIndex) {
                    break;
                }

                ++position;
            }
        }

        if (index > -1 && index < tags.size()) {
            TagChangeInfo selected = CollectionsKt.getOrNull(tags,
                    index);
            if (selected != null) {
                selected.setNumberOfChanges(0);
                SparseIntArray changes = this.getMChangesCount();
                if (changes != null) {
                    // Zeroing the array entry stops the next refreshData from copying the old
                    // count back onto the tag.
                    changes.put(selected.getTagId(),
                            0);
                }
            }
        }

        CategoryAdapter adapter = this.mClassifyAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final int getBannerHeight() {
        return bannerHeight;
    }

    public final void setBannerHeight(int height) {
        bannerHeight = height;
    }

    public final List<TagChangeInfo> getMHomeTagList() {
        return mHomeTagList;
    }

    public final void setMHomeTagList(List<TagChangeInfo> tags) {
        mHomeTagList = tags;
    }

    public final void setResetBarStatus(boolean status) {
        resetBarStatus = status;
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public final HomeBannerListener getListener() {
        return listener;
    }

    public final void setListener(HomeBannerListener newListener) {
        listener = newListener;
    }

    public final SparseIntArray getMChangesCount() {
        return mChangesCount;
    }

    public final void setMChangesCount(SparseIntArray array) {
        mChangesCount = array;
    }

    public final CategoryAdapter getMClassifyAdapter() {
        return mClassifyAdapter;
    }

    public final void setMClassifyAdapter(CategoryAdapter adapter) {
        mClassifyAdapter = adapter;
    }

    public final PlayAdapter getMPlayAdapter() {
        return mPlayAdapter;
    }

    public final void setMPlayAdapter(PlayAdapter adapter) {
        mPlayAdapter = adapter;
    }

    public final ArrayList<Fragment> getFragments() {
        return fragments;
    }

    public final void setFragments(ArrayList<Fragment> list) {
        fragments = list;
    }

    public final boolean getFeedNewTagEnable() {
        return feedNewTagEnable;
    }

    public final void setFeedNewTagEnable(boolean enable) {
        feedNewTagEnable = enable;
    }

    // The home page's calls (app.card.ui.AdFragment).
    public final void release() {
        releaseAdapters();
    }

    // The banner pager does not turn by itself, so there is nothing to start or stop.
    public final void resume() {
    }

    public final void stop() {
    }

    public final void reset() {
        // Does nothing when no banner has been bound.
        if (bannerView != null) bannerView.resetBanner();
    }

    public final void show(List<BannerInfo> ads) {
        showBannerInfos(ads);
    }

    public final void setTabsData(List<BannerInfo> tabs) {
        showBannerInfos(tabs);
    }

    public final void setTabs(List<BannerInfo> tabs) {
        showBannerInfos(tabs);
    }

    public final void onTabsChanged(List<BannerInfo> tabs) {
        showBannerInfos(tabs);
    }

    public final void setItems(List<TagChangeInfo> items) {
        showHomeTags(items);
    }

    public final void setList(ArrayList<Banner2> highlights) {
        showBanners(highlights);
    }

    // No picked photo shows on this layout.
    public final void onAdsUpdated(List<MediaEntry> entries) {
    }
}
