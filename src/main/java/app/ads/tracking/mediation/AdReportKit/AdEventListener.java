/*
 * Receives ad events together with their media item and a local-cache origin flag.
 */
package app.ads.tracking.mediation.AdReportKit;

import app.model.MediaItem2;
import app.ads.splash.NameValue;

public interface AdEventListener<Ad extends BaseAd> {
     void onAdEvent(NameValue event, MediaItem2 mediaItem2, boolean fromLocalCache);
}
