package com.jd.ad.sdk.imp.splash;

import android.content.Context;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.PlaceholderExpressAd;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: its splash ad,
 * answered by the placeholder ad network; the app shows the rendered view in its splash frame.
 */
public class JadSplash extends PlaceholderExpressAd {
    private final JadNativeAd.JadExtra extra = new JadNativeAd.JadExtra();

    public JadSplash(Context context, JadPlacementParams params, JadListener listener) {
        super(context, params, listener);
    }

    public JadNativeAd.JadExtra getJadExtra() {
        return extra;
    }
}
