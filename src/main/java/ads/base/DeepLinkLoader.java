/*
 * Specializes AdController for NativeAdAdapter parameters and NativeAdView views. It wraps each
 * loaded CompositeAd's native ad in a view, passes loaded views to the current data listener, and
 * copies the ad source's deep-link, load-count, cache and expiry settings into each report event.
 * Its nested Fetcher reads from the cache AppConfig provides and builds a new AdLoadEvent for each
 * request. Each event starts from the stored loadParams and takes its bid fields from either a
 * Transaction or a BidResponse. Both builders raise the timeout to at least 2000 ms and set the
 * style to DEFAULT.
 */
package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.sdk.base.model.BidResponse;
import app.model.Transaction;
import ads.fullscreen.NativeAdAdapter;
import ads.fullscreen.NativeAdView;
import app.ads.provider.AdCache;
import app.ads.sdk.provider.AppConfig;
import app.ads.sdk.style.AdStyle;
import app.ads.sdk.tracking.AdRecord;
import ad.core.cache.CompositeAd;
import app.ads.tracking.mediation.AdReportKit.AdLoadEvent;
import app.ads.tracking.mediation.AdReportKit.AdDataListener;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;

/**
 * Ad loader that reports the deep-link settings of its ad source with every request.
 */
public class DeepLinkLoader extends AdController<NativeAdAdapter, NativeAdView> {

    public DeepLinkLoader(Context context, String adUnitId, NativeAdAdapter adParams) {
        super(context, adUnitId, adParams);
    }

    @Override
    public NativeAdView buildView(CompositeAd adCore) {
        // Uses the context held by the base controller and only the nativeAd field of the
        // composite; the rest of the CompositeAd does not reach the view.
        return new NativeAdView(context, adCore.nativeAd);
    }

    @Override
    public Album createFetcher(Context context, NativeAdAdapter adParams,
                                                 @NonNull AdRequestParams requestParams) {
        return new Fetcher(context, adParams, requestParams);
    }

    @Override
    public void notifyViewLoaded(NativeAdView dataView, boolean isExternal) {
        // Reads dataListener once into a local, so the null check and the call use the same
        // reference even if the field is replaced in between.
        AdDataListener listener = dataListener;
        if (listener != null) {
            listener.onAdLoaded(dataView, isExternal);
        }
    }

    @Override
    public AdStyle getStyle() {
        return AdStyle.DEFAULT;
    }

    @Override
    public boolean isReady() {
        // Defers entirely to the base controller's readiness check.
        return super.isReady();
    }

    @Override
    public void fillParams(AdLoadEvent params, AdRecord record) {
        // Each call overwrites these seven fields with the ad source's values at report time, so
        // the event shows the source's current settings rather than those it had at request time.
        params.supportDeepLink = adSource.isSupportDeepLink();
        params.deepLinkState = adSource.getDeepLinkState();
        params.linkMode = adSource.getLinkMode();
        params.loadCount = adSource.getLoadCount();
        params.extraData = adSource.getExtraData();
        params.cacheKey = adSource.getCacheKey();
        params.checkExpiry = adSource.getCheckExpiry();
    }

    public static class Fetcher extends Album<NativeAdAdapter> {

        public Fetcher(Context context, NativeAdAdapter adParams,
                       @NonNull AdRequestParams requestParams) {
            super(context, adParams, requestParams);
        }

        @Override
        public AdCache<CompositeAd> getCache() {
            // Every Fetcher of this loader uses the one cache returned by
            // AppConfig.getDeepLinkCache().
            return AppConfig.getDeepLinkCache();
        }

        public AdStyle getFallbackStyle() {
            // Both event builders write this DEFAULT value into the event's style field.
            return AdStyle.DEFAULT;
        }

        @Override
        public AdStyle getPriority() {
            return AdStyle.DEFAULT;
        }

        @NonNull
        @Override
        public AdRequestParams createParams(@NonNull Transaction transaction) {
            // Builds a fresh event on each call, so requests never share one mutable object;
            // identity and deep-link fields come from loadParams, and bid fields come from the
            // transaction.
            AdLoadEvent download = new AdLoadEvent();
            download.adContext = loadParams.adContext;
            download.adSource = loadParams.adSource;
            download.adType = loadParams.adType;
            download.adId = loadParams.adId;
            download.placementId = loadParams.placementId;
            download.supportDeepLink = loadParams.supportDeepLink;
            download.deepLinkState = loadParams.deepLinkState;
            download.linkMode = loadParams.linkMode;
            // never less than two seconds
            download.timeoutMs = Math.max(loadParams.timeoutMs, 2000L);
            download.minDurationMs = loadParams.minDurationMs;
            download.adCount = loadParams.adCount;
            // The transaction's getters are mapped as they stand: getAdContext fills pricing,
            // getAdSource fills bidId and getAdType fills bidToken.
            download.pricing = transaction.getAdContext();
            download.bidId = transaction.getAdSource();
            download.bidToken = transaction.getAdType();
            download.style = getFallbackStyle();
            download.isClickable = loadParams.isClickable;
            download.style = getFallbackStyle();
            download.loadCount = loadParams.loadCount;
            download.extraData = loadParams.extraData;
            download.cacheKey = loadParams.cacheKey;
            download.checkExpiry = loadParams.checkExpiry;
            download.adFormat = loadParams.adFormat;
            // An absent tag or failure reason is passed on as null, so the new event carries no
            // tag or reason rather than an empty holder.
            download.setTag(loadParams.getTagOption().orNull());
            download.setFailureReason(loadParams.getFailureReason().orNull());
            return download;
        }

        @Override
        public AdRequestParams createEvent(BidResponse response) {
            // Mirrors createParams, but the bid fields come from the BidResponse instead of a
            // Transaction; the bid floor is written to both bidFloor and floorPrice.
            AdLoadEvent download = new AdLoadEvent();
            download.adContext = loadParams.adContext;
            download.adSource = loadParams.adSource;
            download.adType = loadParams.adType;
            download.adId = loadParams.adId;
            download.placementId = loadParams.placementId;
            download.supportDeepLink = loadParams.supportDeepLink;
            download.deepLinkState = loadParams.deepLinkState;
            download.linkMode = loadParams.linkMode;
            // never less than two seconds
            download.timeoutMs = Math.max(loadParams.timeoutMs, 2000L);
            download.minDurationMs = loadParams.minDurationMs;
            download.adCount = loadParams.adCount;
            download.pricing = response.getPricing();
            download.bidFloor = response.getBidFloor();
            download.bidCurrency = response.getBidCurrency();
            download.floorPrice = response.getBidFloor();
            download.bidSeat = response.getBidSeat();
            download.bidId = response.getBidId();
            download.bidToken = response.getBidToken();
            download.dealId = response.getDealId();
            download.style = getFallbackStyle();
            download.isClickable = loadParams.isClickable;
            download.style = getFallbackStyle();
            download.loadCount = loadParams.loadCount;
            download.extraData = loadParams.extraData;
            download.cacheKey = loadParams.cacheKey;
            download.checkExpiry = loadParams.checkExpiry;
            download.adFormat = loadParams.adFormat;
            download.setTag(loadParams.getTagOption().orNull());
            download.setFailureReason(loadParams.getFailureReason().orNull());
            return download;
        }
    }
}
