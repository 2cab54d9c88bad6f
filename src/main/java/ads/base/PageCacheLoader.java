/*
 * Specializes AdController for NativeAdWrapper parameters, with a single caller-supplied
 * ActivityOwner as the result of every load. buildView sets each loaded CompositeAd into that
 * owner and returns it, so all loads reuse one object. Callers must call setLoadResult before a
 * load reaches buildView, and may register an AdLoadCallback to hear each loaded owner. The nested
 * Fetcher draws from the InterstitialCache singleton and builds events with forceReload and
 * checkExpiry always true and the style left null. fillParams adds nothing to report events.
 */
package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.sdk.base.model.BidResponse;
import app.model.Transaction;
import ad.callback.AdLoadCallback;
import ad.sdk.core.ui.ActivityOwner;
import ads.fullscreen.NativeAdWrapper;
import app.ads.provider.AdCache;
import app.ads.provider.InterstitialCache;
import app.ads.sdk.style.AdStyle;
import app.ads.sdk.tracking.AdRecord;
import ad.core.cache.CompositeAd;
import app.ads.tracking.mediation.AdReportKit.AdLoadEvent;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;

/**
 * Ad loader that hands every loaded ad to a shared {@link ActivityOwner}.
 */
public class PageCacheLoader extends AdController<NativeAdWrapper, ActivityOwner> {

    /**
     * Holds the owner that buildView fills; it is set through setLoadResult or directly, since the
     * field is public.
     */
    public ActivityOwner loadResult;
    public AdLoadCallback loadCallback;

    public PageCacheLoader(Context context, String adUnitId, NativeAdWrapper adParams) {
        super(context, adUnitId, adParams);
    }

    @Override
    public ActivityOwner buildView(CompositeAd adCore) {
        // Mutates the shared owner in place, so a later load replaces the composite ad held by
        // whoever received the owner earlier.
        loadResult.setCompositeAd(adCore);
        return loadResult;
    }

    /** The unit's load callback: it hears the ad each load brings. */
    public void handleLoadFailed(AdLoadCallback callback) {
        // Replaces any earlier callback; passing null stops notifications.
        loadCallback = callback;
    }

    @Override
    public void notifyViewLoaded(ActivityOwner ad, boolean fromCache) {
        // With no callback registered, a loaded owner is reported to no one.
        if (loadCallback != null) {
            loadCallback.onAdLoaded(ad, fromCache);
        }
    }

    @Override
    public Album createFetcher(Context context, NativeAdWrapper adParams,
                                                 @NonNull AdRequestParams requestParams) {
        return new Fetcher(context, adParams, requestParams);
    }

    public void setLoadResult(ActivityOwner loadResult) {
        this.loadResult = loadResult;
    }

    @Override
    public AdStyle getStyle() {
        // The same PAGE_CACHE value also serves as the fetcher's priority.
        return AdStyle.PAGE_CACHE;
    }

    /**
     * Leaves report events as they arrive; unlike DeepLinkLoader, no ad-source settings are copied
     * in.
     */
    @Override
    public void fillParams(AdLoadEvent params, AdRecord record) {
    }

    public static class Fetcher extends Album<NativeAdWrapper> {

        public Fetcher(Context context, NativeAdWrapper adParams,
                       @NonNull AdRequestParams requestParams) {
            super(context, adParams, requestParams);
        }

        @Override
        public AdCache<CompositeAd> getCache() {
            // All fetchers of this loader share the one InterstitialCache instance.
            return InterstitialCache.getInstance();
        }

        @Override
        public AdStyle getPriority() {
            return AdStyle.PAGE_CACHE;
        }

        @NonNull
        @Override
        public AdRequestParams createParams(@NonNull Transaction transaction) {
            // Copies fewer fields than DeepLinkLoader's builder: placementId, linkMode,
            // isClickable, loadCount, extraData and cacheKey stay as a new AdLoadEvent has them.
            AdLoadEvent download = new AdLoadEvent();
            download.adContext = loadParams.adContext;
            download.adSource = loadParams.adSource;
            download.adType = loadParams.adType;
            download.adId = loadParams.adId;
            download.supportDeepLink = loadParams.supportDeepLink;
            download.deepLinkState = loadParams.deepLinkState;
            // never less than two seconds
            download.timeoutMs = Math.max(loadParams.timeoutMs, 2000L);
            download.minDurationMs = loadParams.minDurationMs;
            download.adCount = loadParams.adCount;
            download.bidId = transaction.getAdSource();
            download.pricing = transaction.getAdContext();
            download.bidToken = transaction.getAdType();
            // getFallbackStyle returns null, so events from this fetcher carry no style.
            download.style = getFallbackStyle();
            // Both flags are set true whatever loadParams holds, so no request from this fetcher
            // copies the caller's settings for them.
            download.forceReload = true;
            download.checkExpiry = true;
            download.adFormat = loadParams.adFormat;
            download.setTag(loadParams.getTagOption().orNull());
            download.setFailureReason(loadParams.getFailureReason().orNull());
            return download;
        }

        @Override
        public AdRequestParams createEvent(BidResponse response) {
            // Mirrors createParams, but takes its bid fields from the BidResponse; the bid floor
            // fills both bidFloor and floorPrice.
            AdLoadEvent download = new AdLoadEvent();
            download.adContext = loadParams.adContext;
            download.adSource = loadParams.adSource;
            download.adType = loadParams.adType;
            download.adId = loadParams.adId;
            download.supportDeepLink = loadParams.supportDeepLink;
            download.deepLinkState = loadParams.deepLinkState;
            // never less than two seconds
            download.timeoutMs = Math.max(loadParams.timeoutMs, 2000L);
            download.minDurationMs = loadParams.minDurationMs;
            download.adCount = loadParams.adCount;
            download.bidId = response.getBidId();
            download.pricing = response.getPricing();
            download.bidFloor = response.getBidFloor();
            download.bidCurrency = response.getBidCurrency();
            download.floorPrice = response.getBidFloor();
            download.bidSeat = response.getBidSeat();
            download.bidToken = response.getBidToken();
            download.dealId = response.getDealId();
            download.style = getFallbackStyle();
            download.forceReload = true;
            download.checkExpiry = true;
            download.adFormat = loadParams.adFormat;
            download.setTag(loadParams.getTagOption().orNull());
            download.setFailureReason(loadParams.getFailureReason().orNull());
            return download;
        }

        // this loader has no fallback style
        public AdStyle getFallbackStyle() {
            return null;
        }
    }
}
