/*
 * Load listener contract specialised to InterstitialAd2, adding no methods of its own.
 */
package ad.callback;

import app.resources.ad.core.tracking.AdEventLoadListener;
import ads.fullscreen.InterstitialAd2;

public interface AdEventCallback extends AdEventLoadListener<InterstitialAd2> {
}
