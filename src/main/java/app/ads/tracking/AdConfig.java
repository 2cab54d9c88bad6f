package app.ads.tracking;

import androidx.annotation.Nullable;

import app.ads.tracking.type.AdStyle;

/** A native ad request's options, as a loader reads them (NativeAdAdapter, NativeAdWrapper). */
public interface AdConfig {
    boolean isRepeat();

    int getPriority();

    long getDelay();

    boolean isEnabled();

    boolean isSupportDeepLink();

    @Nullable
    String getUrl();

    AdStyle getAdType();

    long getDuration();

    int getAdCount();
}
