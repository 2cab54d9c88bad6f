package ad.core.base;

import ad.sdk.core.ads.splash.AppConfig;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import ad.sdk.core.mediation.media.AdLoadInfo;

public interface AdStateListener extends AdEventListener<BaseAdSource> {
    void onStateChanged(BaseAdSource base, boolean isClose);
    void onAdReady(AdLoadInfo mediaItem, AppConfig config);
}
