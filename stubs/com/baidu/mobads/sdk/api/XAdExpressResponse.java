package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Baidu ads SDK's loaded express feed ad, which no package registry serves: render()
 * hands over a view, then shows the placeholder ad from the placeholder ad network in it; its showing is
 * the ad's exposure and a tap on it the ad's click.
 */
public class XAdExpressResponse implements ExpressResponse {
    private final Context context;
    private final PlaceholderAdNetwork.PlaceholderAd ad;
    private ExpressInteractionListener listener;

    XAdExpressResponse(Context context, PlaceholderAdNetwork.PlaceholderAd ad) {
        this.context = context;
        this.ad = ad;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void render() {
        final ExpressInteractionListener listener = this.listener;
        FrameLayout view = new FrameLayout(context);
        listener.onAdRenderSuccess(view, 0, 0);
        ad.show(view, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                listener.onAdExposed();
            }

            public void onClicked() {
                listener.onAdClick();
            }

            public void onSkipped() {
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
            }
        });
    }

    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
        // the landing pages would open from this activity; none opens here
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
        // no network to tell the winning price here
    }
}
