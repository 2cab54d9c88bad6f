package ads.model;

import androidx.annotation.NonNull;

import ads.fullscreen.NativeAdView;

import app.sdk.ads.nativead.ui.AdContainer;

public final class NativeAdBean {
    public int index;
    @NonNull
    public NativeAdView nativeAd;

    public NativeAdBean(int index, @NonNull NativeAdView nativeAd) {
        this.index = index;
        this.nativeAd = nativeAd;
        AdContainer.AdDisplayMode displayMode = AdContainer.AdDisplayMode.FLOW;
    }

    public NativeAdView getNativeAd() {
        return nativeAd;
    }

    public void setDisplayMode(@NonNull  AdContainer.AdDisplayMode displayMode) {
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
