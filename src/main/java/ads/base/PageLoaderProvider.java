package ads.base;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ads.tracking.AdConfig;
import ad.core.cache.CompositeAd;
import app.ads.tracking.mediation.AdReportKit.AdCrawlerHelper;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.model.MediaItem2;
import app.model.Transaction;
import ads.fullscreen.AdInfoWrapper;
import ads.fullscreen.InterstitialAd2;
import app.ads.provider.AdCache;
import app.ads.provider.BannerCache;
import app.core.sdk.style.AdStyle;

public class PageLoaderProvider extends BaseAdLoader<AdInfoWrapper, InterstitialAd2> {

    public InterstitialAd2 config;

    public PageLoaderProvider(Context context, String adId, AdInfoWrapper placement) {
        super(context, adId, placement);
    }

    public void setConfig(InterstitialAd2 config) {
        this.config = config;
    }

    @Override
    public InterstitialAd2 withComposite(CompositeAd composite) {
        config.attachComposite(composite);
        return config;
    }

    @Override
    public Album createLoader(Context context, AdInfoWrapper placement, @NonNull AdRequestParams request) {
        return new CachedLoader(context, placement, request);
    }

    @Override
    public void prepare(AdRequestParams request, AdConfig config) {
    }

    @Override
    public AdStyle getStyle() {
        return AdStyle.STANDARD;
    }


    public static class CachedLoader extends Album<AdInfoWrapper> {

        public CachedLoader(Context context,
                            AdInfoWrapper placement,
                            @NonNull AdRequestParams request) {
            super(context, placement, request);
        }

        public AdStyle defaultPriority() {
            return null;
        }

        @Override
        public AdCache<CompositeAd> getCache() {
            return BannerCache.create();
        }

        @Override
        public AdStyle getStyle() {
            return AdStyle.STANDARD;
        }

        @Override
        @NonNull
        public AdRequestParams createRequest(@NonNull Transaction transaction) {
            AdRequestParams params = new AdCrawlerHelper();
            params.adId = request.adId;
            params.adType = request.adType;
            params.placement = request.placement;
            params.zone = request.zone;
            params.network = request.network;
            params.priority = request.priority;
            // timeout is never shorter than two seconds
            params.timeoutMs = Math.max(request.timeoutMs, 2000L);
            params.minDurationMs = request.minDurationMs;
            params.key = transaction.getKey();
            params.adCount = request.adCount;
            params.requestTime = transaction.getTime();
            params.flagged = transaction.getLabel();
            params.style = defaultPriority();
            params.cacheLevel = request.cacheLevel;
            params.extraData = request.extraData;
            params.setCacheKey(request.getCacheKey().orNull());
            params.setFailureReason(request.getFailureReason().orNull());
            return params;
        }

        @Override
        public AdRequestParams createRequestFor(MediaItem2 item) {
            AdRequestParams params = new AdCrawlerHelper();
            params.adId = request.adId;
            params.adType = request.adType;
            params.placement = request.placement;
            params.zone = request.zone;
            params.network = request.network;
            params.priority = request.priority;
            // timeout is never shorter than two seconds
            params.timeoutMs = Math.max(request.timeoutMs, 2000L);
            params.minDurationMs = request.minDurationMs;
            params.key = item.getSessionKey();
            params.bidTag = item.getBidTag();
            params.bidSource = item.getBidSource();
            params.adCount = request.adCount;
            params.requestTime = item.getRequestTime();
            params.flagged = item.isFlagged();
            params.fileName = item.getFileName();
            params.style = defaultPriority();
            params.cacheLevel = request.cacheLevel;
            params.tag = item.getBidTag();
            params.pageCount = item.getPageCount();
            params.extraData = request.extraData;
            params.setCacheKey(request.getCacheKey().orNull());
            params.setFailureReason(request.getFailureReason().orNull());
            return params;
        }

    }

}
