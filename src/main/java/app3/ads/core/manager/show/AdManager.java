package app3.ads.core.manager.show;

import android.app.Activity;

import ads.interstitial.loader.AdPositionUtil;
import ads.text.TextUtil;
import app.nativead.ui.AdConfigManager;
import sdk.mediation.ads.fullscreen.ActivityOwner;

/** Shows the interstitial of an ad position: a ready one from the ad layer's cache, else one is readied for the next time. */
public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public void showAd(Activity activity, String scene, int position) {
        String adId = TextUtil.getInstance().getAdUnitId(AdPositionUtil.getPositionId(position));
        ActivityOwner ad = AdConfigManager.getCachedAd(adId);
        if (AdConfigManager.isAdUsable(ad) && AdPositionUtil.shouldShow(activity, position)) {
            AdConfigManager.removeCachedAd(adId);
            ad.show();
        } else {
            AdConfigManager.preloadAd(activity, position);
        }
    }
}
