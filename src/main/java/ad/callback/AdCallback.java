package ad.callback;

import ads.fullscreen.NativeAdView;
import app.ads.tracking.mediation.AdReportKit.AdDataListener;

/** Hears a native ad unit's load (SessionManager): the ad, a source's item, or why none came. */
public interface AdCallback extends AdDataListener<NativeAdView> {
}
