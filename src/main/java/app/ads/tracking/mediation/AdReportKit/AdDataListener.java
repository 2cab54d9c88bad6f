/*
 * Callback contract for receiving a loaded ad with a local-cache flag, loaded media items, and
 * resolved name-value pairs for an item.
 */
package app.ads.tracking.mediation.AdReportKit;

import app.model.MediaItem2;
import app.ads.splash.NameValue;

public interface AdDataListener<T extends AdExpiryChecker> {
     void onAdLoaded(T ad, boolean isFromLocalCache);

     void onItemLoaded(MediaItem2 mediaItem2);

     void onNameValueResolved(NameValue name, MediaItem2 mediaItem2);
}
