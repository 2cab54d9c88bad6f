package app.ads.base.tracking;

import androidx.annotation.Nullable;

import app.ads.sdk.base.model.BidResponse;
import app.ads.tracking.type.AdStyle;

/**
 * A full-screen ad unit's options (AdInfoWrapper): its type, id, time-out, bid and price. As the
 * strategy layer's options (AdController) it asks for an interstitial, waits the unit's time-out,
 * and is enabled while the unit is valid.
 */
public interface AdConfig extends app.ads.tracking.AdConfig {
    int getType();

    @Nullable
    String getId();

    boolean isCacheOnly();

    long getTimeout();

    BidResponse getBidInfo();

    long getPrice();

    boolean isValid();

    @Override
    default AdStyle getAdType() {
        return AdStyle.INTERSTITIAL;
    }

    @Override
    default long getDuration() {
        return getTimeout();
    }

    @Override
    default boolean isEnabled() {
        return isValid();
    }

    @Override
    default boolean isRepeat() {
        return false;
    }

    @Override
    default int getPriority() {
        return 0;
    }

    @Override
    default long getDelay() {
        return 0;
    }

    @Override
    @Nullable
    default String getUrl() {
        return null;
    }
}
