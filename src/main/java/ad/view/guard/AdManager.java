package ad.view.guard;

import app.ads.splash.NameValue;

/** Hears a native source's load: the ad it loaded, or why it failed. */
public interface AdManager {
    void onAdLoaded(AbstractNativeAd<?> ad, boolean fromCache);

    void onAdFailed(NameValue error, AbstractNativeAd<?> ad);
}
