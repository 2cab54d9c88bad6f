package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's full-screen interstitial, which no registry serves: a load
 * is answered by the placeholder ad network; showAd plays the placeholder over the activity's content once,
 * reporting its showing, clicks, completion (its time over), skip and close.
 */
public class GMInterstitialFullAd {
    private final String adUnitId;
    private PlaceholderAdNetwork.PlaceholderAd ad;
    private GMInterstitialFullAdListener listener;
    private boolean shown;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        PlaceholderAdNetwork.request(GMUnifiedNativeAd.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                callback.onInterstitialFullAdLoad();
                callback.onInterstitialFullCached();
            }

            public void onFailed(int code, String message) {
                callback.onInterstitialFullLoadFail(new AdError(code, message));
            }
        });
    }

    public boolean isReady() {
        return ad != null && !shown;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ad == null ? null : new GMAdEcpmInfo("placeholder", ad.unitId, "0");
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) return;
        shown = true;
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
        ad.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                if (listener != null) listener.onInterstitialFullShow();
            }

            public void onClicked() {
                if (listener != null) listener.onInterstitialFullClick();
            }

            public void onSkipped() {
                if (listener != null) listener.onSkippedVideo();
                close(frame);
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
                if (listener != null) listener.onVideoComplete();
                close(frame);
            }
        });
    }

    private void close(FrameLayout frame) {
        PlaceholderAdNetwork.detach(frame);
        if (listener != null) listener.onInterstitialFullClosed();
    }

    public void destroy() {
        listener = null;
    }
}
