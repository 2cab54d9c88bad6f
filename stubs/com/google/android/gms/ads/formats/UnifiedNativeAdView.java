package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stand-in for Google Mobile Ads' (AdMob's) native ad view, which no package registry here serves: once it holds
 * its ad it reports the showing when it is in a window, a tap on an asset view as a click, and shows the ad's
 * picture (a solid panel with the word "Ad") in its media view.
 */
public class UnifiedNativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;
    private UnifiedNativeAd ad;
    private boolean impressed;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setNativeAd(final UnifiedNativeAd nativeAd) {
        ad = nativeAd;
        for (View asset : Arrays.asList(headlineView, bodyView, callToActionView, iconView, mediaView)) {
            if (asset != null) asset.setOnClickListener(v -> {
                if (!nativeAd.isDestroyed() && nativeAd.listener != null) nativeAd.listener.onAdClicked();
            });
        }
        if (mediaView != null) {
            TextView picture = new TextView(getContext());
            picture.setText("Ad");
            picture.setTextColor(Color.WHITE);
            picture.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
            mediaView.removeAllViews();
            mediaView.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (isAttachedToWindow()) impress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) impress();
    }

    private void impress() {
        if (impressed || ad.isDestroyed()) return;
        impressed = true;
        if (ad.listener != null) ad.listener.onAdImpression();
    }
}
