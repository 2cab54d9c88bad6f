package app.core.common.feature.nativead;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.ads.splash.NameValue;

/**
 * Loads and shows a placement's rewarded video through the unlock guide
 * (app.core.common.feature.reward.ProgressCallback). The reward is earned only when the ad
 * network reports it (the video watched to its end); a skipped video, or none to show, ends
 * without it.
 */
public class ProgressCallback {

    public interface AdCallback {
        void onStart();

        void onFail();

        void onSuccess(NameValue result);
    }

    private final Map<String, app.core.common.feature.reward.ProgressCallback> videos = new HashMap<>();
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
        app.core.common.feature.reward.ProgressCallback video = new app.core.common.feature.reward.ProgressCallback();
        videos.put(placement, video);
        video.load(activity, new app.core.common.feature.reward.ProgressCallback.AdCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onError(NameValue error) {
                if (callback != null) {
                    callback.onFail();
                }
            }

            @Override
            public void onReward() {
                if (callback != null) {
                    callback.onSuccess(new NameValue(scene, placement));
                }
            }

            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
        video.show(scene, placement);
    }

    public void cancel(String placement) {
        app.core.common.feature.reward.ProgressCallback video = videos.remove(placement);
        if (video != null) {
            video.cancel(placement);
        }
        callback = null;
        activity = null;
    }
}
