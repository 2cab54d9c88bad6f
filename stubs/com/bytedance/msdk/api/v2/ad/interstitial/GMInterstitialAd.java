package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's interstitial ad, which no registry serves: a load is
 * answered by the placeholder ad network; showAd puts the placeholder over the activity's content, which
 * reports its showing, clicks and close (its skip or the end of its time).
 */
public class GMInterstitialAd {
    private final String adUnitId;
    private PlaceholderAdNetwork.PlaceholderAd ad;
    private GMInterstitialAdListener listener;
    private boolean shown;

    public GMInterstitialAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitial slot, final GMInterstitialAdLoadCallback callback) {
        PlaceholderAdNetwork.request(GMUnifiedNativeAd.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                callback.onInterstitialLoad();
            }

            public void onFailed(int code, String message) {
                callback.onInterstitialLoadFail(new AdError(code, message));
            }
        });
    }

    public boolean isReady() {
        return ad != null && !shown;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ad == null ? null : new GMAdEcpmInfo("placeholder", ad.unitId, "0");
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady()) return;
        shown = true;
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
        ad.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                if (listener != null) listener.onInterstitialShow();
            }

            public void onClicked() {
                if (listener != null) listener.onInterstitialAdClick();
            }

            public void onSkipped() {
                close(frame);
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
                close(frame);
            }
        });
    }

    private void close(FrameLayout frame) {
        PlaceholderAdNetwork.detach(frame);
        if (listener != null) listener.onInterstitialClosed();
    }

    public void destroy() {
        listener = null;
    }
}
