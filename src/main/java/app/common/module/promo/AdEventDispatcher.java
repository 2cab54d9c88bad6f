package app.common.module.promo;

import android.app.Activity;

import app.camera.util.EventBus;
import app.ads.splash.NameValue;
import app.nativead.ui.RewardAdManager;

/** Shows the rewarded video that takes the watermark off a saved picture; the reward posts event 6. */
public final class AdEventDispatcher {
    public static final String PLACEMENT = "63";

    private AdEventDispatcher() {
    }

    public static void dispatch(final Activity activity, String pageId) {
        final RewardAdManager manager = new RewardAdManager();
        manager.setListener(new RewardAdManager.RewardAdListener() {
            @Override
            public void onAdLoaded() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    manager.showAd(activity);
                }
            }

            @Override
            public void onAdFailed(NameValue error) {
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdRewarded() {
                EventBus.post(new EventBus.MediaEvent<>(6));
            }

            @Override
            public void onAdClosed() {
                manager.detachListener();
            }
        });
        manager.loadAd(pageId, PLACEMENT);
    }
}
