package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.PlaceholderExpressAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: its interstitial
 * ad, answered by the placeholder ad network and shown over the activity's content.
 */
public class JadInterstitial extends PlaceholderExpressAd {
    public JadInterstitial(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    /** The ad's bid information; the placeholder network sends none. */
    public String getJadExtra() {
        return null;
    }

    public void showInterstitialAd(Activity activity) {
        if (renderedView != null && renderedView.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(renderedView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
