package app.core.common.feature.reward;

import android.app.Activity;

import app.ads.splash.NameValue;
import app.nativead.ui.RewardAdManager;

/**
 * An AI effect's unlock by rewarded video (the unlock guide): loads the placement's ad through
 * RewardAdManager and shows it once loaded. The reward comes only when the ad network reports it;
 * a failed load is an error, a video closed without the reward a dismiss.
 */
public class ProgressCallback {

    public interface AdCallback {
        void onError(NameValue error);

        void onReward();

        void onDismiss();

        /** The video is loaded and about to show. */
        default void onStart() {
        }
    }

    private Activity activity;
    private AdCallback callback;
    private RewardAdManager manager;

    public void load(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void show(String placement) {
        show(placement, placement);
    }

    /** Loads the placement's video for the scene (the page that asks) and shows it once loaded. */
    public void show(String scene, String placement) {
        if (activity == null) {
            return;
        }
        final RewardAdManager ads = new RewardAdManager();
        manager = ads;
        ads.setListener(new RewardAdManager.RewardAdListener() {
            private boolean rewarded;

            @Override
            public void onAdLoaded() {
                if (activity != null) {
                    if (callback != null) {
                        callback.onStart();
                    }
                    ads.showAd(activity);
                }
            }

            @Override
            public void onAdFailed(NameValue error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onAdFailed() {
                if (callback != null) {
                    callback.onError(new NameValue("-1", "no ad"));
                }
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdRewarded() {
                rewarded = true;
            }

            @Override
            public void onAdClosed() {
                if (callback == null) {
                    return;
                }
                if (rewarded) {
                    callback.onReward();
                } else {
                    callback.onDismiss();
                }
            }
        });
        ads.loadAd(scene, placement);
    }

    public void cancel(String placement) {
        if (manager != null) {
            manager.release(placement);
            manager = null;
        }
    }
}
