package ad.view.guard;

import app.ads.splash.NameValue;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;

/** Hears a native source's load: the ad it loaded, or why it failed. */
public interface AdManager extends AdEventListener<BaseNativeAd> {
    void onAdLoaded(AbstractNativeAd<?> ad, boolean fromCache);

    void onAdFailed(NameValue error, AbstractNativeAd<?> ad);
}
