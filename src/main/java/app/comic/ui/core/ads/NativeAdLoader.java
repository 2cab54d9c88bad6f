package app.comic.ui.core.ads;

import android.app.Activity;

import app.ads.splash.NameValue;
import app.core.common.feature.reward.ProgressCallback;

/**
 * The video of the AI result page's free offer: the placement's rewarded video (the AI effects' unlock
 * video, reward.ProgressCallback), shown once loaded; the page hears when it shows, fails or closes.
 */
public final class NativeAdLoader {
    public interface AdCallback {
        void onAdLoaded();

        void onAdFailed(NameValue cause);

        void onAdClosed();

        void onAdImpression();
    }

    public Activity activity;
    public AdCallback callback;
    public ProgressCallback video;

    public void load(Activity activity, AdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** The placement to show (StyleConfig's reward code of the page's kind): loads it and shows it. */
    public void setStyle(String placement) {
        if (activity == null || callback == null) {
            return;
        }
        final AdCallback listener = callback;
        video = new ProgressCallback();
        video.load(activity, new ProgressCallback.AdCallback() {
            @Override
            public void onStart() {
                listener.onAdLoaded();
            }

            @Override
            public void onError(NameValue error) {
                listener.onAdFailed(error);
            }

            @Override
            public void onReward() {
                listener.onAdClosed();
            }

            @Override
            public void onDismiss() {
                listener.onAdClosed();
            }
        });
        video.show(placement);
    }
}
