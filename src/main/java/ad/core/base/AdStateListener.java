/*
 * Listener for BaseAdSource events that adds state changes with a close flag and a readiness
 * callback.
 */
package ad.core.base;

import app.model.MediaItem2;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.ads.splash.NameValue;

public interface AdStateListener extends AdEventListener<BaseAdSource> {
    void onStateChanged(BaseAdSource base, boolean isClose);
    void onAdReady(NameValue mediaItem, MediaItem2 config);
}
