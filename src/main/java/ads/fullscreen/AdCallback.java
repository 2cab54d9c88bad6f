/*
 * Base class of empty hooks for an InterstitialAd2's load, event, show, dismiss and error stages;
 * subclasses override only the stages they need.
 */
package ads.fullscreen;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.callback.AdEventListenerProvider;
import ad.callback.AdEventCallback;

public abstract class AdCallback {

    public void onAdLoaded(@NonNull InterstitialAd2 ad, @Nullable String info) {
    }

    @Nullable
    @CheckResult
    public AdEventCallback onAdEvent(@NonNull InterstitialAd2 ad, @Nullable AdEventCallback callback, @Nullable String info) {
        // Returns the incoming callback unchanged, so callers must use the result (hence
        // @CheckResult) and get their own value back by default.
        return callback;
    }

    public void onAdShown(@NonNull InterstitialAd2 ad) {
    }

    @Nullable
    @CheckResult
    public AdEventListenerProvider onDismissData(@NonNull InterstitialAd2 ad, AdEventListenerProvider listener, @Nullable String info) {
        return listener;
    }

    public void onAdError(@NonNull InterstitialAd2 ad, @Nullable String error) {
    }
}
