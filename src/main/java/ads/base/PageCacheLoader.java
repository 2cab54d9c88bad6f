package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.sdk.base.model.BidResponse;
import app.model.Transaction;
import ads.fullscreen.AdLoadResult;
import ads.fullscreen.NativeAdWrapper;
import app.ads.provider.AdCache;
import app.ads.provider.InterstitialCache;
import app.ads.sdk.style.AdStyle;
import app.ads.sdk.tracking.AdRecord;
import ad.core.cache.CompositeAd;
import app.ads.tracking.mediation.AdReportKit.AdCrawlerHelper;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;

/**
 * Ad loader that hands every loaded ad to a shared {@link AdLoadResult}.
 */
public class PageCacheLoader extends AdController<NativeAdWrapper, AdLoadResult> {

    public AdLoadResult loadResult;

    public PageCacheLoader(Context context, String adUnitId, NativeAdWrapper adParams) {
        super(context, adUnitId, adParams);
    }

    @Override
    public AdLoadResult buildView(CompositeAd adCore) {
        loadResult.setAd(adCore);
        return loadResult;
    }

    @Override
    public Album createFetcher(Context context, NativeAdWrapper adParams,
                                                 @NonNull AdRequestParams requestParams) {
        return new Fetcher(context, adParams, requestParams);
    }

    public void setLoadResult(AdLoadResult loadResult) {
        this.loadResult = loadResult;
    }

    @Override
    public AdStyle getStyle() {
        return AdStyle.PAGE_CACHE;
    }

    @Override
    public void fillParams(AdRequestParams params, AdRecord record) {
    }

    public static class Fetcher extends Album<NativeAdWrapper> {

        public Fetcher(Context context, NativeAdWrapper adParams,
                       @NonNull AdRequestParams requestParams) {
            super(context, adParams, requestParams);
        }

        @Override
        public AdCache<CompositeAd> getCache() {
            return InterstitialCache.getAdContext();
        }

        @Override
        public AdStyle getPriority() {
            return AdStyle.PAGE_CACHE;
        }

        @NonNull
        @Override
        public AdRequestParams createParams(@NonNull Transaction transaction) {
            AdRequestParams download = new AdCrawlerHelper();
            download.adContext = loadParams.adContext;
            download.adSource = loadParams.adSource;
            download.adType = loadParams.adType;
            download.adId = loadParams.adId;
            download.supportDeepLink = loadParams.supportDeepLink;
            download.deepLinkState = loadParams.deepLinkState;
            // never less than two seconds
            download.maxDurationMs = Math.max(loadParams.maxDurationMs, 2000L);
            download.minDurationMs = loadParams.minDurationMs;
            download.adCount = loadParams.adCount;
            download.bidId = transaction.getAdSource();
            download.pricing = transaction.getAdContext();
            download.bidToken = transaction.getAdType();
            download.startTime = getFallbackStyle();
            download.forceReload = true;
            download.checkExpiry = true;
            download.adFormat = loadParams.adFormat;
            download.setTag(loadParams.getTagOption().orNull());
            download.setFailureReason(loadParams.getFailureReason().orNull());
            return download;
        }

        @Override
        public AdRequestParams createEvent(BidResponse response) {
            AdRequestParams download = new AdCrawlerHelper();
            download.adContext = loadParams.adContext;
            download.adSource = loadParams.adSource;
            download.adType = loadParams.adType;
            download.adId = loadParams.adId;
            download.supportDeepLink = loadParams.supportDeepLink;
            download.deepLinkState = loadParams.deepLinkState;
            // never less than two seconds
            download.maxDurationMs = Math.max(loadParams.maxDurationMs, 2000L);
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
            download.startTime = getFallbackStyle();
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
