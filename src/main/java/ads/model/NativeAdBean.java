/*
 * Pairs a NativeAdView with an integer index, both kept in public fields and also read through
 * getters, and renders both in toString.
 */
package ads.model;

import androidx.annotation.NonNull;

import ads.fullscreen.NativeAdView;

import app.nativead.ui.AdContainer;

public final class NativeAdBean {
    public int index;
    @NonNull
    public NativeAdView nativeAd;

    /**
     * nativeAd is declared non-null; index is taken as given.
     */
    public NativeAdBean(int index, @NonNull NativeAdView nativeAd) {
        this.index = index;
        this.nativeAd = nativeAd;
        AdContainer.DisplayMode displayMode = AdContainer.DisplayMode.FLOW;
    }

    public NativeAdView getNativeAd() {
        return nativeAd;
    }

    public void setDisplayMode(@NonNull  AdContainer.DisplayMode displayMode) {
        // The display mode is not stored.
    }

    public int getIndex() {
        return index;
    }

    @NonNull
    @Override
    public String toString() {
        return "NativeAdBean(index=" + index + ", nativeAd=" + nativeAd + ")";
    }
}
