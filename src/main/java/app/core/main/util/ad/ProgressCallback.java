package app.core.main.util.ad;

import android.app.Activity;

import app.ads.splash.NameValue;

/**
 * A page's unlock by rewarded video (ErrorPageFragment): show keeps the page and its callback, setParam
 * names the scene and placement and plays the video (the unlock guide's, app.core.common.feature.reward).
 * The reward is a success; a video closed without it completes; no video to show asks the page to retry.
 */
public class ProgressCallback {

    public interface AdCallback {
        void onSuccess(NameValue config);

        void onComplete();

        void onRetry();
    }

    private final app.core.common.feature.reward.ProgressCallback video = new app.core.common.feature.reward.ProgressCallback();
    private String scene;
    private String placement;

    public void show(Activity activity, final AdCallback callback) {
        video.load(activity, new app.core.common.feature.reward.ProgressCallback.AdCallback() {
            @Override
            public void onError(NameValue error) {
                callback.onRetry();
            }

            @Override
            public void onReward() {
                callback.onSuccess(new NameValue(scene, placement));
            }

            @Override
            public void onDismiss() {
                callback.onComplete();
            }
        });
    }

    public void setParam(String scene, String placement) {
        this.scene = scene;
        this.placement = placement;
        video.show(scene, placement);
    }
}
