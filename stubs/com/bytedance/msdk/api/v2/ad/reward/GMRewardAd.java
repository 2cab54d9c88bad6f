package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's reward video, which no registry serves: a load is answered
 * by the placeholder ad network; showRewardAd plays the placeholder over the activity's content, and only a
 * video watched to its end earns the slot's reward.
 */
public class GMRewardAd {
    private final String adUnitId;
    private PlaceholderAdNetwork.PlaceholderAd ad;
    private GMAdSlotRewardVideo slot;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        PlaceholderAdNetwork.request(GMUnifiedNativeAd.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }

            public void onFailed(int code, String message) {
                callback.onRewardVideoLoadFail(new AdError(code, message));
            }
        });
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ad == null ? null : new GMAdEcpmInfo("placeholder", ad.unitId, "0");
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (ad == null) return;
        final FrameLayout frame = PlaceholderAdNetwork.frameOverContent(activity);
        ad.show(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                if (listener != null) listener.onRewardedAdShow();
            }

            public void onClicked() {
                if (listener != null) listener.onRewardClick();
            }

            public void onSkipped() {
                if (listener != null) listener.onSkippedVideo();
                close(frame);
            }

            public void onRewarded() {
                if (listener != null) listener.onRewardVerify(new RewardItem(slot.rewardName, slot.rewardAmount));
            }

            public void onTimeOver() {
                if (listener != null) listener.onVideoComplete();
                close(frame);
            }
        });
    }

    private void close(FrameLayout frame) {
        PlaceholderAdNetwork.detach(frame);
        if (listener != null) listener.onRewardedAdClosed();
    }

    public void destroy() {
        listener = null;
    }
}
