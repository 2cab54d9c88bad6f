package app.ad.base;

import app.ads.splash.NameValue;
import app.sdk.core.ad.tracking.AdEventListener;
import app.model.MediaItem2;

public interface AdStatusListener extends AdEventListener<AdHolder> {
    void onStatusChanged(AdHolder ad,boolean isShowing);
    void onItemChanged(NameValue slot, MediaItem2 item);
}
