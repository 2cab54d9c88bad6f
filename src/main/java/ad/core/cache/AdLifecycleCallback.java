package ad.core.cache;

import ad.sdk.core.ads.splash.AppConfig;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import ad.sdk.core.mediation.media.AdLoadInfo;

public interface AdLifecycleCallback extends AdEventListener<CompositeAd> {

    void onAdStateChanged(CompositeAd base, boolean isClose);

    void onAdStarted(AppConfig config);

    @Override
    void onAdLoaded(AdLoadInfo mediaItem, AppConfig config, boolean isCacheAd);

}
