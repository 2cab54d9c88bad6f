/*
 * Adds two notices to the BaseAdSource ad event callbacks: an ad's showing state changed, and a
 * slot's item changed.
 */
package app.ad.base;

import app.ads.splash.NameValue;
import ad.core.base.BaseAdSource;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.model.MediaItem2;

public interface AdStatusListener extends AdEventListener<BaseAdSource> {
    void onStatusChanged(BaseAdSource ad,boolean isShowing);
    void onItemChanged(NameValue slot, MediaItem2 item);
}
