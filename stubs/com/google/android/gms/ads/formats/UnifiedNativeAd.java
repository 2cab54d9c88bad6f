package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for Google Mobile Ads' (AdMob's) unified native ad, which no package registry here serves: a placeholder
 * from the placeholder ad network (headline "Ad", its unit as the body, no images); its view reports its showing
 * and clicks to the loader's listener.
 */
public class UnifiedNativeAd extends NativeAd {
    final PlaceholderAdNetwork.PlaceholderAd ad;
    final AdListener listener;
    private boolean destroyed;

    public UnifiedNativeAd(PlaceholderAdNetwork.PlaceholderAd ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return ad.unitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public List<NativeAd.Image> getImages() {
        return Collections.emptyList();
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
