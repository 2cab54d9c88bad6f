package app.core.common.feature.nativead;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.ads.splash.NameValue;
import app.nativead.ui.RewardAdManager;

/**
 * Loads and shows a placement's rewarded video through RewardAdManager. The reward is earned
 * only when the ad network reports it (the video watched to its end); a skipped video, or none
 * to show, ends without it.
 */
public class ProgressCallback {

    public interface AdCallback {
        void onStart();

        void onFail();

        void onSuccess(NameValue result);
    }

    private final Map<String, RewardAdManager> managers = new HashMap<>();
    private Activity activity;
    private AdCallback callback;

    public void loadAd(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showAd(final String scene, final String placement) {
        if (activity == null) {
            return;
        }
        final RewardAdManager manager = new RewardAdManager();
        managers.put(placement, manager);
        manager.setListener(new RewardAdManager.RewardAdListener() {
            private boolean rewarded;

            @Override
            public void onAdLoaded() {
                if (callback == null || activity == null) {
                    return;
                }
                callback.onStart();
                manager.showAd(activity);
            }

            @Override
            public void onAdFailed(NameValue error) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onAdFailed() {
                if (callback != null) {
                    callback.onFail();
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
                    callback.onSuccess(new NameValue(scene, placement));
                } else {
                    callback.onFail();
                }
            }
        });
        manager.loadAd(scene, placement);
    }

    public void cancel(String placement) {
        RewardAdManager manager = managers.remove(placement);
        if (manager != null) {
            manager.release(placement);
        }
        callback = null;
        activity = null;
    }
}
