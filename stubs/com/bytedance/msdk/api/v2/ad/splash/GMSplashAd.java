package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's splash ad, which no registry serves: a load is answered
 * by the placeholder ad network; showAd puts the placeholder in the given frame, which reports its showing,
 * clicks, skip and the end of its time.
 */
public class GMSplashAd {
    private final String adUnitId;
    private PlaceholderAdNetwork.PlaceholderAd ad;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo networkRequestInfo, final GMSplashAdLoadCallback callback) {
        PlaceholderAdNetwork.request(GMUnifiedNativeAd.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                callback.onSplashAdLoadSuccess();
            }

            public void onFailed(int code, String message) {
                callback.onSplashAdLoadFail(new AdError(code, message));
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ad == null ? null : new GMAdEcpmInfo("placeholder", ad.unitId, "0");
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (ad == null) return;
        ad.show(container, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                if (listener != null) listener.onAdShow();
            }

            public void onClicked() {
                if (listener != null) listener.onAdClicked();
            }

            public void onSkipped() {
                if (listener != null) listener.onAdSkip();
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
                if (listener != null) listener.onAdDismiss();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
