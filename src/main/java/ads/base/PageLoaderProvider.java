/*
 * Supplies an interstitial ad controller whose view is always the single InterstitialAd2 passed to
 * setConfig. Each loaded CompositeAd is attached to that same object and returned, and load
 * results go to the one registered AdEventCallback. Fetching is handed to the nested CachedLoader,
 * which reads from the BannerCache singleton. That loader builds request parameters by copying the
 * controller's load parameters, adding bid details when a bid response is present.
 */
package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import ad.core.cache.CompositeAd;
import ad.callback.AdEventCallback;
import app.ads.sdk.base.model.BidResponse;
import app.ads.sdk.tracking.AdRecord;
import app.ads.tracking.mediation.AdReportKit.AdLoadEvent;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.model.Transaction;
import ads.fullscreen.AdInfoWrapper;
import ads.fullscreen.InterstitialAd2;
import app.ads.provider.AdCache;
import app.ads.provider.BannerCache;
import app.ads.sdk.style.AdStyle;

public class PageLoaderProvider extends AdController<AdInfoWrapper, InterstitialAd2> {

    /**
     * Reused for every load: buildView changes and returns this same instance, so it must be set
     * before the first build or buildView fails on null.
     */
    public InterstitialAd2 config;
    public AdEventCallback callback;

    public PageLoaderProvider(Context context, String adId, AdInfoWrapper placement) {
        super(context, adId, placement);
    }

    public void setConfig(InterstitialAd2 config) {
        this.config = config;
    }

    /** The unit's load callback: it hears the ad each load brings. */
    public void addCallback(AdEventCallback callback) {
        // Replaces any earlier callback, so only the last registered listener hears loads.
        this.callback = callback;
    }

    @Override
    public InterstitialAd2 buildView(CompositeAd composite) {
        // Overwrites the previous composite, so a view returned earlier now shows the new ad as
        // well.
        config.setCompositeAd(composite);
        return config;
    }

    @Override
    public void notifyViewLoaded(InterstitialAd2 ad, boolean fromCache) {
        // With no callback registered, the loaded event is dropped without notice.
        if (callback != null) {
            callback.onAdLoaded(ad, fromCache);
        }
    }

    @Override
    public Album createFetcher(Context context, AdInfoWrapper placement, @NonNull AdRequestParams request) {
        // A new loader is made per request and bound to that request's parameters.
        return new CachedLoader(context, placement, request);
    }

    @Override
    public void fillParams(AdLoadEvent request, AdRecord config) {
    }

    @Override
    public AdStyle getStyle() {
        return AdStyle.DEFAULT;
    }


    public static class CachedLoader extends Album<AdInfoWrapper> {

        public CachedLoader(Context context,
                            AdInfoWrapper placement,
                            @NonNull AdRequestParams request) {
            super(context, placement, request);
        }

        public AdStyle defaultPriority() {
            // This null becomes the style of every request built below, while getPriority reports
            // DEFAULT.
            return null;
        }

        @Override
        public AdCache<CompositeAd> getCache() {
            return BannerCache.getInstance();
        }

        @Override
        public AdStyle getPriority() {
            return AdStyle.DEFAULT;
        }

        @Override
        @NonNull
        public AdRequestParams createParams(@NonNull Transaction transaction) {
            AdLoadEvent params = new AdLoadEvent();
            params.adId = loadParams.adId;
            params.adType = loadParams.adType;
            params.placementId = loadParams.placementId;
            params.priority = loadParams.priority;
            // timeout is never shorter than two seconds
            params.timeoutMs = Math.max(loadParams.timeoutMs, 2000L);
            params.minDurationMs = loadParams.minDurationMs;
            params.adCount = loadParams.adCount;
            params.style = defaultPriority();
            params.extraData = loadParams.extraData;
            params.cacheKey = loadParams.cacheKey;
            // orNull turns an absent failure reason into a plain null on the new parameters.
            params.setFailureReason(loadParams.getFailureReason().orNull());
            return params;
        }

        @Override
        public AdRequestParams createEvent(BidResponse item) {
            // Same copy as createParams, plus the bid id and token from the response, so a
            // bid-driven load carries what identifies its bid.
            AdLoadEvent params = new AdLoadEvent();
            params.adId = loadParams.adId;
            params.adType = loadParams.adType;
            params.placementId = loadParams.placementId;
            params.priority = loadParams.priority;
            // timeout is never shorter than two seconds
            params.timeoutMs = Math.max(loadParams.timeoutMs, 2000L);
            params.minDurationMs = loadParams.minDurationMs;
            params.bidId = item.getBidId();
            params.bidToken = item.getBidToken();
            params.adCount = loadParams.adCount;
            params.style = defaultPriority();
            params.extraData = loadParams.extraData;
            params.cacheKey = loadParams.cacheKey;
            params.setFailureReason(loadParams.getFailureReason().orNull());
            return params;
        }

    }

}
