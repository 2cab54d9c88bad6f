/*
 * Load listener contract specialised to NativeAdView, adding no methods of its own.
 */
package ad.callback;

import app.resources.ad.core.tracking.AdEventLoadListener;
import ads.fullscreen.NativeAdView;

public interface EditMode extends AdEventLoadListener<NativeAdView> {
}
