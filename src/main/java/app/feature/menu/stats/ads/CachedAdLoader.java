package app.feature.menu.stats.ads;

import app.nativead.ui.AdConfigManager;
import sdk.mediation.ads.fullscreen.ActivityOwner;

/** Shows the interstitial the ad layer holds ready under a page's tag, if it has one (it is used up). */
public final class CachedAdLoader {
    private CachedAdLoader() {
    }

    public static void tryShowCachedAd(String tag) {
        ActivityOwner ad = AdConfigManager.getCachedAd(tag);
        if (AdConfigManager.isAdUsable(ad)) {
            AdConfigManager.removeCachedAd(tag);
            ad.show();
        }
    }
}
