package com.ext.core.lib.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.fullscreen.NativeAdView;

/** A card that shows a native ad: bind hands it the ad and the list position it shows at. */
public abstract class BaseAdView extends FrameLayout {
    public NativeAdView nativeAd;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(NativeAdView nativeAd, int position) {
        this.nativeAd = nativeAd;
        bindAd(position);
    }

    public abstract void bindAd(int position);
}
