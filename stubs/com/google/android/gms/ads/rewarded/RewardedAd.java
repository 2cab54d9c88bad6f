package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.PlaceholderShow;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for Google Mobile Ads' (AdMob's) rewarded ad, which no package registry here serves: it loads a
 * placeholder from the placeholder ad network and shows it over the given activity; only an ad watched to its
 * end grants the reward, a skip closes it without one.
 */
public final class RewardedAd {
    private final String adUnitId;
    private PlaceholderAdNetwork.PlaceholderAd ad;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        PlaceholderAdNetwork.request(PlaceholderShow.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                callback.onRewardedAdLoaded();
            }

            public void onFailed(int code, String message) {
                callback.onRewardedAdFailedToLoad(PlaceholderShow.errorCode(code));
            }
        });
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (ad == null) return;
        PlaceholderAdNetwork.PlaceholderAd shown = ad;
        ad = null;
        PlaceholderShow.over(activity, shown, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                callback.onRewardedAdOpened();
            }

            public void onClicked() {
            }

            public void onSkipped() {
                callback.onRewardedAdClosed();
            }

            public void onRewarded() {
                callback.onUserEarnedReward(new RewardItem() {
                });
            }

            public void onTimeOver() {
                callback.onRewardedAdClosed();
            }
        });
    }
}
