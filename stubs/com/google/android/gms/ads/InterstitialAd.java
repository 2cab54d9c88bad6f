package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for Google Mobile Ads' (AdMob's) interstitial, which no package registry here serves: it loads a
 * placeholder from the placeholder ad network and shows it over its activity (else the one in front since the
 * first AdMob call; with none known it does not show); a click leaves the app (reported as such), a skip or the
 * end of its time closes it.
 */
public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private PlaceholderAdNetwork.PlaceholderAd ad;

    public InterstitialAd(Context context) {
        this.context = context;
        MobileAds.follow(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        PlaceholderAdNetwork.request(PlaceholderShow.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                if (listener != null) listener.onAdLoaded();
            }

            public void onFailed(int code, String message) {
                if (listener != null) listener.onAdFailedToLoad(PlaceholderShow.errorCode(code));
            }
        });
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public void show() {
        Activity activity = context instanceof Activity ? (Activity) context : MobileAds.frontActivity();
        if (ad == null || activity == null) return;
        PlaceholderAdNetwork.PlaceholderAd shown = ad;
        ad = null;
        final AdListener events = listener == null ? new AdListener() { } : listener;
        PlaceholderShow.over(activity, shown, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                events.onAdOpened();
            }

            public void onClicked() {
                events.onAdLeftApplication();
            }

            public void onSkipped() {
                events.onAdClosed();
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
                events.onAdClosed();
            }
        });
    }
}
