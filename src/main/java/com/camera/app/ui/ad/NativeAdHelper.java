package com.camera.app.ui.ad;

import android.content.Context;

import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.InterstitialAdLoader;

/** Gets a position's full-screen ad ready while a dialog offers the way out, so that it can show when the user leaves. */
public final class NativeAdHelper {
    private NativeAdHelper() {
    }

    public static void show(Context context, int position) {
        if (context != null && AdPositionUtil.shouldShow(context, position)) {
            InterstitialAdLoader.preload(context, position);
        }
    }
}
