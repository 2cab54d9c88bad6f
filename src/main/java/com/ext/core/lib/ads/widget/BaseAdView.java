package com.ext.core.lib.ads.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ads.fullscreen.NativeAdView;

/** A card that shows a native ad: bind hands it the ad and the list position it shows at. */
public abstract class BaseAdView extends FrameLayout {
    public NativeAdView nativeAd;
    /** Told when the card's close button took the ad off. */
    public CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void bind(NativeAdView nativeAd, int position) {
        this.nativeAd = nativeAd;
        bindAd(position);
    }

    public abstract void bindAd(int position);
}
