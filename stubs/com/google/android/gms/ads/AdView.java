package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for Google Mobile Ads' (AdMob's) banner view, which no package registry here serves: it takes at least
 * its banner size, loads a placeholder from the placeholder ad network and shows it once the view is in a window;
 * a click opens the ad (reported as opened), its skip closes it.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        MobileAds.follow(context);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.widthDp * density));
        setMinimumHeight((int) (size.heightDp * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        PlaceholderAdNetwork.request(PlaceholderShow.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                ad.showWhenAttached(AdView.this, new PlaceholderAdNetwork.ShowCallback() {
                    public void onShown() {
                    }

                    public void onClicked() {
                        if (listener != null) listener.onAdOpened();
                    }

                    public void onSkipped() {
                        if (listener != null) listener.onAdClosed();
                    }

                    public void onRewarded() {
                    }

                    public void onTimeOver() {
                    }
                });
                if (listener != null) listener.onAdLoaded();
            }

            public void onFailed(int code, String message) {
                if (listener != null) listener.onAdFailedToLoad(PlaceholderShow.errorCode(code));
            }
        });
    }
}
