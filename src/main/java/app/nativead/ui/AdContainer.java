/*
 * Places native ads into a RecyclerView-backed list and reports their lifecycle as stat events.
 * Two independent paths feed it: a config path that loads an ad from the network for placementId
 * and configKey, and a slot path that takes a preloaded ad from ResourceCache under
 * encodedEventKey. Ad positions are derived from dataStartPosition, a configured interval and the
 * layout's column count, and every filled position is recorded in shownPositions so that
 * showAdView skips slots already taken. Callers supply dataStartPosition, call loadNativeAd to
 * start and release when done; listener callbacks are always posted to the UI thread.
 */
package app.nativead.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ad.callback.AdCallback;
import ad.callback.AdCloseListener;
import app.ads.splash.NameValue;
import app.ads.tracking.type.AdStyle;
import ads.fullscreen.NativeAdAdapter;
import ads.fullscreen.NativeAdView;
import ads.fullscreen.SessionManager;
import app.model.MediaItem2;

import app.stats.events.StatEventsKt;
import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import ads.model.NativeAdBean;
import ads.text.TextUtil;

public class AdContainer {
    public String encodedEventKey;
    public String encodedConfigKey;
    public String eventKey;
    public String configKey;
    public int placementId;
    public int adType;
    /**
     * Every position that has received or reserved an ad; isNotShown scans it, and once release
     * sets it to null, isNotShown reports every position as taken.
     */
    public List<Integer> shownPositions;
    public ViewGroup container;
    /**
     * Uptime millis of the last network ad delivered; 0 means none yet, which isIntervalElapsed
     * treats as due.
     */
    public long lastLoadTime;
    public int itemOffset;
    public BatchListener listener;
    /**
     * Holds 0 until reset sets it to -1, meaning no ad placed yet; computeNextPosition and
     * shouldLoadMore measure the next slot from it.
     */
    public int shownPosition; // 已经显示到的 position
    public NativeAdView adView;
    /**
     * -1 means the header count is unknown; requestAd, shouldLoadMore, refreshIfDue and showAdView
     * all hold off until setDataStartPosition supplies it.
     */
    public int dataStartPosition = -1;
    public Context context;
    /**
     * Cleared while the list scrolls, so showAdView puts fetched ads back into the cache instead
     * of placing them mid-scroll.
     */
    public boolean canShow = true;
    /**
     * Lets repeated loadNativeAd calls register the scroll listener only once.
     */
    public boolean scrollListenerPending = true;
    public boolean startPending = false; // 是否需要在 setRecyclerViewDataStartPosition 后加载广告
    public boolean fullWidth = false;
    /**
     * Set by markReloadPending and consumed by onScrolled, which clears it only once the list
     * reaches the next slot.
     */
    public boolean scrollPending = false;
    /**
     * Set by markLoaded for this placement; while true, refreshIfDue makes no network reload, and
     * reset does not clear it.
     */
    public boolean adLoaded;
    public DisplayMode displayMode = DisplayMode.FLOW;
    /**
     * Wall-clock time of the last accepted tryLoadAd call, used only for its throttle.
     */
    public long lastScrollTime;
    /**
     * Drives the slot path from scroll state: settling to idle re-enables display and tries to
     * place a cached ad, any other state blocks display.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                canShow = true;
                tryLoadAd();
            } else {
                canShow = false;
            }
        }
    };

    /**
     * FLOW lists get the scroll listener in addScrollListener; GALLERY is stamped onto beans built
     * by createGalleryBean.
     */
    public enum DisplayMode {
        FLOW,
        GALLERY,
    }

    /**
     * Stores the keys, derives their processed forms that serve as cache and event keys, and
     * immediately preloads whichever paths are enabled.
     */
    public AdContainer(android.content.Context context,
                int placementId,
                String configKey,
                int type,
                String eventKey,
                String errorMessage,
                BatchListener listener,
                ViewGroup parent) {
        this.context = context;
        this.placementId = placementId;
        this.configKey = configKey;
        this.eventKey = eventKey;
        adType = type;
        this.listener = listener;
        container = parent;
        shownPositions = new ArrayList<>();
        encodedConfigKey = TextUtil.getInstance().processText(configKey);
        encodedEventKey = TextUtil.getInstance().processText(eventKey);
        init();
    }

    /**
     * Warms ResourceCache for the config key and the event key, each only when its path is
     * enabled, so fetchAd can find a ready ad later.
     */
    public final void init() {
        if (isEnabledForConfig()) {
            preloadConfig(configKey);
        }
        if (isEnabledForSlot()) {
            preloadEventConfig();
        }
    }

    public final void preloadEventConfig() {
        preloadConfig(eventKey);
    }

    public static void preloadConfig(String config) {
        ResourceCache.preload(config);
    }

    /**
     * Gate for the network path; VIP users, a zero placementId, an empty configKey or a disabled
     * placement all turn it off.
     */
    public final boolean isEnabledForConfig() {
        if (AdConfigManager.getInstance().isVip()) {
            return false;
        }
        return placementId != 0 &&
                !TextUtils.isEmpty(configKey) &&
                PickAdConfig.getInstance().isAdEnabled(placementId);
    }

    /**
     * Same gate for the cached slot path, keyed on adType and eventKey instead.
     */
    public final boolean isEnabledForSlot() {
        if (AdConfigManager.getInstance().isVip()) {
            return false;
        }
        return adType != 0 &&
                !TextUtils.isEmpty(eventKey) &&
                PickAdConfig.getInstance().isAdEnabled(adType);
    }

    // calls arriving within 100 ms of the previous one are ignored
    public final void tryLoadAd() {
        // Math.abs makes a backward clock jump of less than 100 ms count as too recent as well.
        final long now = System.currentTimeMillis();
        if (Math.abs(now - lastScrollTime) < 100) {
            return;
        }
        lastScrollTime = now;
        // A cached ad is placed only when the list has room past the last ad and the user has
        // scrolled beyond it, as shouldLoadMore decides.
        if (shouldLoadMore() && isEnabledForSlot()) {
            NativeAdView adView = fetchAd();
            if (adView != null) {
                showAdView(adView, true);
            }
        }
    }

    public void setItemOffset(int offset) {
        this.itemOffset = offset;
    }

    public void setFullWidth(boolean isFullWidth) {
        fullWidth = isFullWidth;
    }

    /**
     * Supplying the header count releases a request that requestAd or showAdView deferred while it
     * was unknown.
     */
    public void setDataStartPosition(int startPosition) {
        dataStartPosition = startPosition;
        if (startPending) {
            startPending = false;
            requestAd("setRecyclerViewDataStartPosition");
        }
    }

    /**
     * Both paths run in one call: the config path starts its network load and reserves its slot
     * first, then the slot path may place a cached ad after it.
     */
    public final void requestAd(String entry) {
        if (dataStartPosition == -1) {
            // 数据起始位置未知, 等 setRecyclerViewDataStartPosition 之后再加载
            startPending = true;
            return;
        }
        // Nothing is requested until the list extends past the first ad slot; for example 8 items
        // with a next position of 8 stop here.
        if (getItemCount() <= getNextPosition()) {
            return;
        }

        // The load starts only while no slot is reserved, and the reservation right below sets
        // shownPosition, so a second requestAd before reset does not load again.
        if (isEnabledForConfig() && shownPosition == -1) {
            loadAdFromNetwork();
        }
        if (shownPosition == -1 && isEnabledForConfig()) {
            int next = getNextPosition();
            shownPosition = next;
            if (shownPositions != null) {
                shownPositions.add(next);
            }
        }
        if (isEnabledForSlot()) {
            NativeAdView adView = fetchAd();
            if (adView != null) {
                showAdView(adView, true);
            }
        }
    }

    /**
     * Returns false after release, so showAdView places nothing once the list is gone.
     */
    public final boolean isNotShown(int position) {
        if (shownPositions == null) {
            return false;
        }
        for (int i = 0; i < shownPositions.size(); i++) {
            if (position == shownPositions.get(i)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Consumes one ready ad: the cache entry is removed so the same view is not handed out twice,
     * and a miss triggers a fresh preload for next time while reporting fill code -1.
     */
    @Nullable
    public final NativeAdView fetchAd() {
        sendAdEvent(eventKey, encodedEventKey, "ad_request", null, null);
        NativeAdView adView = ResourceCache.getValidAd(encodedEventKey);
        // nothing cached: trigger a preload
        if (adView == null) {
            preloadEventConfig();
            sendAdEvent(eventKey, encodedEventKey, "ad_fill_code", null, "-1");
            return null;
        }
        ResourceCache.cache.remove(encodedEventKey);
        bindAdListener(adView, eventKey, encodedEventKey);
        sendAdEvent(eventKey, encodedEventKey, "ad_fill_code", adView, "200");
        return adView;
    }

    /**
     * Passes placementId as the position argument, so attachAd and the position-id lookup in
     * presentLoadedAd receive the placement id.
     */
    public final void loadAdFromNetwork() {
        fetchAdFromNetwork(placementId, configKey, encodedConfigKey);
    }

    /**
     * The config path uses the start parameter minus one as its row count, the slot path the
     * interval; rows are scaled by columns and offset by headers. Example: start 4, 2 headers and
     * 2 columns give 2 + 3 × 2 = 8.
     */
    public int getNextPosition() {
        int interval = isEnabledForConfig() ?
                (PickAdConfig.getInstance().getNativeStartParam(placementId) - 1) :
                PickAdConfig.getInstance().getNativeIntervalParam(adType);
        int headers = dataStartPosition;
        int columns = getColumnCount();
        return headers + (interval * columns);
    }

    /**
     * Builds a native adapter with priority 1 and batch size 40 and a SessionManager on the
     * application context; a loaded ad goes to attachAd and reports fill code 200, a failure
     * reports the resolved code or -1 when there is none.
     */
    public final void fetchAdFromNetwork(final int position,
                                    final String configKey,
                                    final String encodedConfigKey) {
        if (isContextInvalid()) {
            return;
        }

        String adKey = TextUtil.getInstance().processLabel(configKey);
        NativeAdAdapter.Builder builder = new NativeAdAdapter.Builder(AdStyle.NATIVE);
        builder.setPriority(1);
        builder.setBatchSize(40);
        NativeAdAdapter adapter = builder.build();
        SessionManager session;
        session = new SessionManager(context.getApplicationContext(), encodedConfigKey, adKey, adapter);
        session.notifyCallback(new AdCallback() {
            @Override
            public void onAdLoaded(@NonNull NativeAdView adView, boolean fromCache) {
                attachAd(adView, position);
                trackEvent(configKey, encodedConfigKey, "ad_fill_code", adView, "200");
            }

            @Override
            public void onItemLoaded(@Nullable MediaItem2 media) {
            }

            @Override
            public void onNameValueResolved(@NonNull NameValue error, @Nullable MediaItem2 media) {
                String errorCode = error == null ? "-1" : error.value;
                trackEvent(configKey, encodedConfigKey, "ad_fill_code", null, errorCode);
            }
        });
        session.load();

        sendAdEvent(configKey, encodedConfigKey, "ad_request", null, null);
    }

    void attachAd(@NonNull NativeAdView adView, int position) {
        presentLoadedAd(adView, position);
    }

    /**
     * Rebinds click and impression tracking under the position-id key and stamps lastLoadTime for
     * the refresh interval. When the placeholder option is on or a view was already held, the
     * listener gets onReady; otherwise the first ad goes out through onShow with isSilent true.
     */
    public final void presentLoadedAd(NativeAdView adView, int position) {
        if (adView == null) {
            return;
        }
        if (isContextInvalid()) {
            return;
        }
        String configKeyPlacement = AdPositionUtil.getPositionId(position);
        bindAdListener(adView, configKeyPlacement, TextUtil.getInstance().processText(configKeyPlacement));
        lastLoadTime = SystemClock.uptimeMillis();
        if (hasLoadedAd() || this.adView != null) {
            this.adView = adView;
            NativeAdBean bean = new NativeAdBean(position, adView);
            dispatchReady(getNextPosition(), bean);
            return;
        }
        this.adView = adView;
        NativeAdBean bean = new NativeAdBean(position, adView);
        dispatchShow(getNextPosition(), bean, true);
    }

    /**
     * 有待刷新的滚动且刷新间隔已到时, 重新从网络加载广告
     */
    public final void refreshIfDue() {
        // A refresh needs the network path and a known header count.
        if (!isEnabledForConfig() || dataStartPosition == -1) {
            return;
        }
        // Only a pending scroll triggers a reload, and markLoaded for this placement stops
        // reloads.
        if (!scrollPending || adLoaded) {
            return;
        }

        if (isIntervalElapsed()) {
            loadAdFromNetwork();
        }
    }


    /**
     * Example: loaded at uptime 10000 with a 30000 ms interval, a refresh is due from uptime
     * 40000; an interval of 0 disables refreshing, while a first load is always due.
     */
    public final boolean isIntervalElapsed() {
        if (lastLoadTime == 0) {
            return true;
        }
        long interval = PickAdConfig.getInstance().getNativeBannerRefreshIntervalMillis(placementId);
        if (interval == 0) {
            return false;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        return uptimeMillis >= (lastLoadTime + interval);
    }

    /**
     * Posts through bolts onto the UI thread so the listener runs there whatever thread calls
     * this; the show event is keyed by the position id of the bean's index.
     */
    public final void dispatchShow(final int nextPosition, final NativeAdBean bean, final boolean isSilent) {
        if (listener != null) {
            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    listener.onShow(nextPosition, bean, isSilent);
                    String k = AdPositionUtil.getPositionId(bean.getIndex());
                    sendAdEvent(k, TextUtil.getInstance().processText(k),
                            "ad_show", bean.getNativeAd(), null);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 上报指定广告 view 的点击和曝光
     */
    public final void bindAdListener(NativeAdView adView, String key, String configKeyEnc) {
        // Only impressions and clicks are reported, under the key given here; dismissal and errors
        // are ignored.
        if (adView == null) {
            return;
        }
        adView.setCloseListener(new AdCloseListener() {
            @Override
            public void onAdDismissed() {
                // do nothing
            }

            @Override
            public void onAdError() {
            }

            @Override
            public void onAdImpressed() {
                trackEvent(key, configKeyEnc, "ad_impression", adView, null);
            }

            @Override
            public void onAdClicked() {
                trackEvent(key, configKeyEnc, "ad_click", adView, null);
            }
        });
    }

    /**
     * Acts only after markReloadPending, and keeps the flag set while the list is still too short
     * so a later scroll can retry.
     */
    public void onScrolled() {
        if (isContextInvalid()) {
            return;
        }
        if (!scrollPending) {
            return;
        }
        if (getItemCount() > getNextPosition()) {
            refreshIfDue();
            scrollPending = false;
        }
    }

    public void markReloadPending() {
        scrollPending = true;
    }

    /**
     * Only a RecyclerView in FLOW mode gets the listener; other containers and GALLERY mode never
     * receive scroll-driven loads.
     */
    public final void addScrollListener() {
        if (isContextInvalid()) {
            return;
        }
        if (container instanceof RecyclerView &&
                displayMode == DisplayMode.FLOW) {
            ((RecyclerView) container).addOnScrollListener(scrollListener);
        }
    }

    /**
     * Counts data items by subtracting itemOffset from the adapter size; an empty or missing
     * adapter gives 0, which makes every slot check fail.
     */
    public final int getItemCount() {
        if (container instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) container;
            RecyclerView.Adapter adapter = rv.getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                return adapter.getItemCount() - itemOffset;
            }
        }
        return 0;
    }

    /**
     * Returns 0 once the screen is gone, which collapses getNextPosition to the header offset
     * alone.
     */
    public final int getColumnCount() {
        if (isContextInvalid()) {
            return 0;
        }
        int column = 1;
        if (container instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) container).getLayoutManager();
            if (layoutManager != null) {
                if (layoutManager instanceof GridLayoutManager) {
                    column = ((GridLayoutManager) layoutManager).getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    column = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                }
            }
        }
        if (fullWidth) {
            // 如果需要占用整行, 那么column=1
            return 1;
        }
        return column;
    }

    /**
     * True when the last ad sits before the final interval of rows and the user has scrolled past
     * it. Example: interval 5, 2 columns and 30 items give a limit of 20; with the last ad at 8
     * and position 12 visible, loading proceeds.
     */
    public final boolean shouldLoadMore() {
        if (dataStartPosition == -1) {
            return false;
        }
        int interval = PickAdConfig.getInstance().getNativeIntervalParam(adType);
        int next = shownPosition;
        int dataLastPosition = getItemCount() - (interval * getColumnCount());
        if (next >= dataLastPosition) {
            return false;
        }
        int realEndPosition = findLastVisiblePosition();
        return !(realEndPosition <= next);
    }

    /**
     * Staggered grids return the entry of the last span, not the largest one; any other layout
     * yields 0.
     */
    public final int findLastVisiblePosition() {
        if (isContextInvalid()) {
            return 0;
        }
        if (container instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) container).getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                return ((GridLayoutManager) lm).findLastVisibleItemPosition();
            }
            if (lm instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            }
            if (lm instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) lm)
                        .findLastVisibleItemPositions(null);
                if (positions.length > 0) {
                    return positions[positions.length - 1];
                }
            }
        }
        return 0;
    }

    public final int findFirstVisiblePosition() {
        if (isContextInvalid()) {
            return 0;
        }
        if (container instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) container).getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            }
            if (lm instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) lm)
                        .findFirstVisibleItemPositions(null);
                if (positions.length > 0) {
                    return positions[0];
                }
            }
        }
        return 0;
    }

    /**
     * The next slot is one interval of rows past the last ad, then pushed past the last visible
     * item. Example: last ad 8, interval 5 and 2 columns give 19; with position 25 visible it
     * becomes 26. If that exceeds the item count or nothing is visible, shownPosition is returned,
     * which showAdView rejects when it is already in shownPositions.
     */
    public final int computeNextPosition() {
        findFirstVisiblePosition();
        int last = findLastVisiblePosition();
        int column = getColumnCount();
        int nextIndex;
        if (shownPosition == -1) {
            nextIndex = getNextPosition();
        } else {
            int interval = PickAdConfig.getInstance().getNativeIntervalParam(adType);
            nextIndex = shownPosition + (interval * column) + 1;
        }
        if (nextIndex <= last && shownPosition != -1) {
            nextIndex = last + 1;
        }
        int maxCount = getItemCount();
        return nextIndex > maxCount || last < 0 ? shownPosition : nextIndex;
    }

    /**
     * Steps shownPosition back by one and records the new value, so that position counts as taken
     * too.
     */
    public void rollbackPosition() {
        shownPosition--;
        if (shownPositions != null && shownPosition >= 0) {
            shownPositions.add(shownPosition);
        }
    }

    /**
     * When context is an Activity its finishing state decides alone; otherwise the container's own
     * context is checked.
     */
    public final boolean isContextInvalid() {
        if (context == null || container == null) {
            return true;
        }
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return container.getContext() instanceof Activity && ((Activity) container.getContext()).isFinishing();
    }

    /**
     * Synchronized on this container so the position bookkeeping is updated by one caller at a
     * time. An ad that cannot be placed now goes back to the cache unless it already recorded an
     * impression.
     */
    public final synchronized void showAdView(NativeAdView adView,
                                         boolean isSilent) {
        if (adView == null) {
            return;
        }
        if (!canShow) {
            // 这次不能展示, 下次来展示...
            if (!adView.hasRecordedImpression()) {
                ResourceCache.put(encodedEventKey, adView);
            }
            return;
        }
        // An unknown header count marks the request as pending, so setDataStartPosition will retry
        // through requestAd.
        startPending = dataStartPosition == -1;
        if (startPending) {
            if (!adView.hasRecordedImpression()) {
                ResourceCache.put(encodedEventKey, adView);
            }
            return;
        }
        if (isContextInvalid()) {
            return;
        }
        if (listener == null) {
            return;
        }
        int nextPosition = computeNextPosition();
        // A negative position, such as shownPosition -1 with nothing visible, still dispatches; a
        // position already in shownPositions sends the ad back to the cache.
        if (nextPosition < 0 || isNotShown(nextPosition)) {
            NativeAdBean bean = new NativeAdBean(adType, adView);
            dispatchShow(nextPosition, bean, isSilent);
            shownPosition = nextPosition;
            if (shownPositions != null) {
                shownPositions.add(shownPosition);
            }
        } else {
            if (!adView.hasRecordedImpression()) {
                ResourceCache.put(encodedEventKey, adView);
            }
        }
    }

    /**
     * Means the placeholder option is enabled for the placement, not that an ad has arrived.
     */
    public final boolean isAdReady() {
        return PickAdConfig.getInstance().isNativePlaceHolderEnabled(placementId);
    }

    public boolean hasLoadedAd() {
        return isEnabledForConfig() && isAdReady();
    }

    /**
     * Returns a new list with an empty ad view inserted interval items after startIndex, clamped
     * to the end, leaving the input untouched. Example: startIndex 3, interval 5 and 6 items put
     * it at index 6.
     */
    public List<Object> insertAd(List<Object> data, int startIndex) {
        if (data == null || startIndex < 0) {
            return data;
        }
        if (!isEnabledForSlot()) {
            return data;
        }
        List<Object> items = new ArrayList<>(data);
        int targetIndex = startIndex + PickAdConfig.getInstance().getNativeIntervalParam(adType);
        if (targetIndex > items.size()) {
            targetIndex = items.size();
        }
        NativeAdView ad = new NativeAdView(context, null);
        NativeAdBean bean = new NativeAdBean(adType, ad);
        items.add(targetIndex, bean);
        return items;
    }

    /**
     * Prefers a cached ad and falls back to an empty view, so a gallery always gets a bean.
     */
    public NativeAdBean createGalleryBean() {
        NativeAdView ad = fetchAd();
        if (ad == null) {
            ad = new NativeAdView(context, null);
        }
        NativeAdBean bean = new NativeAdBean(adType, ad);
        bean.setDisplayMode(DisplayMode.GALLERY);
        return bean;
    }

    /**
     * Replaces adView with a fresh empty view; without a context it returns whatever is held,
     * possibly null.
     */
    public NativeAdView ensureAdView() {
        if (context != null) {
            adView = new NativeAdView(context, null);
        }
        return adView;
    }

    public interface BatchListener {
        void onShow(int position, NativeAdBean bean, boolean isSilent);

        void onReady(int position, NativeAdBean bean);
    }

    /**
     * Used by the network and click or impression callbacks.
     */
    private void trackEvent(String configKey, String encodedConfigKey, String event,
                            @Nullable NativeAdView adView, String atom) {
        sendAdEvent(configKey, encodedConfigKey, event, adView, atom);
    }

    /**
     * Every event goes to the same stat with type native; the source tag is sent only when a view
     * is given.
     */
    public final void sendAdEvent(String configKey, String encodedConfigKey, String event,
                             @Nullable NativeAdView adView, String atom) {
        StatEventsKt.sendStatEvent("operation_native_ad",
                null, event, configKey, encodedConfigKey, null,
                "native", null, atom, adView == null ? null : adView.getSourceTag());
    }

    /**
     * reset and removeScrollListener run before the fields are cleared because
     * removeScrollListener needs container and context.
     */
    public void release() {
        reset();
        removeScrollListener();
        container = null;
        if (shownPositions != null) {
            shownPositions.clear();
            shownPositions = null;
        }
        adView = null;
        listener = null;
        encodedEventKey = null;
        eventKey = null;
        context = null;
    }

    /**
     * Both positions go back to -1, so the next requestAd waits for setDataStartPosition;
     * lastLoadTime, scrollPending and adLoaded are kept.
     */
    public final void reset() {
        canShow = true;
        shownPosition = -1;
        dataStartPosition = -1;
        if (shownPositions != null) {
            shownPositions.clear();
        }
    }

    public final void removeScrollListener() {
        if (isContextInvalid()) {
            return;
        }
        if (container instanceof RecyclerView) {
            ((RecyclerView) container).removeOnScrollListener(scrollListener);
        }
    }

    /**
     * Same UI-thread dispatch and show event as dispatchShow, but through onReady.
     */
    public final void dispatchReady(final int position, final NativeAdBean bean) {
        if (listener != null) {
            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    listener.onReady(position, bean);
                    String k = AdPositionUtil.getPositionId(bean.getIndex());
                    sendAdEvent(k, TextUtil.getInstance().processText(k),
                            "ad_show", bean.getNativeAd(), null);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Other placement ids are ignored.
     */
    public void markLoaded(int placementId) {
        if (placementId == this.placementId) {
            adLoaded = true;
        }
    }

    public void clearAdView() {
        adView = null;
    }

    /**
     * Does nothing unless a path is enabled. Because reset clears dataStartPosition, the request
     * made here is deferred until setDataStartPosition is called.
     */
    public void loadNativeAd() {
        boolean canLoad = isEnabledForSlot() || isEnabledForConfig();
        if (!canLoad) return;
        reset();
        requestAd("loadNativeAd()");
        if (scrollListenerPending) {
            scrollListenerPending = false;
            addScrollListener();
        }
    }
}
