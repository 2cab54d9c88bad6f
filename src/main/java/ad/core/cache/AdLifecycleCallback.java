/*
 * Callback for composite ads that reports state changes with a close flag, the start of an ad with
 * its config, and ad events.
 */
package ad.core.cache;

import app.model.MediaItem2;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.ads.splash.NameValue;

public interface AdLifecycleCallback extends AdEventListener<CompositeAd> {

    void onAdStateChanged(CompositeAd base, boolean isClose);

    void onAdStarted(MediaItem2 config);

    /**
     * Redeclares the parent event method and adds the isCacheAd flag to every event.
     */
    @Override
    void onAdEvent(NameValue mediaItem, MediaItem2 config, boolean isCacheAd);

}
