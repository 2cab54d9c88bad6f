/*
 * Decides whether to show a small native ad inside a given frame and, if so, loads it. render
 * first checks two limits kept in AdRecordPrefs: how many times the ad has been shown, and how
 * long ago it was last dismissed. It checks these against a minimum interval that PickAdConfig
 * gives for the same scene. When both checks pass, it reuses the loader field or builds a new
 * loader bound to the frame. It then attaches a listener whose dismiss callback writes the
 * timestamp that the next render call reads back.
 */
package app.ads.nativefeed;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ads.interstitial.loader.AdPositionUtil;
import ads.interstitial.loader.PickAdConfig;
import app.link.route.deeplink.StringDecoder;
import app.core.base.common.nativead.ClickTracker;
import app.core.base.common.nativead.NativeAdLoader;
import app.main.core.nativead.ui.config.AdRecordPrefs;
import kotlin.jvm.internal.Intrinsics;
import app.gallery.ui.picker.select.FrameRenderer;

public final class ApiException implements FrameRenderer {

    /**
     * Preference key under which the show count is read; timeKey below is built the same way for
     * the last-dismiss time.
     */
    public final String prefKey = Intrinsics.stringPlus(
            StringDecoder.decode(""),
            AdRecordPrefs.KEY_SHOW_COUNT);

    public final String timeKey = Intrinsics.stringPlus(
            StringDecoder.decode(""),
            AdRecordPrefs.KEY_LAST_TIME);

    public NativeAdLoader loader;

    static {
        StringDecoder.decode("");
    }

    @Override
    public void render(@NonNull Context context, @NonNull FrameLayout frameLayout) {

        Intrinsics.checkNotNullParameter(context,StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(frameLayout,StringDecoder.decode(""));

        final Context context1 = context;
        // Three or more recorded shows stop any further load from this renderer.
        if (AdRecordPrefs.getShowCount(context1, prefKey) >= 3) {
            return;
        }

        long lastTime = AdRecordPrefs.getLastTime(context1, timeKey);
        // Example: with a 30000 ms interval and a dismiss 10000 ms ago, diff is 10000 and the call
        // returns. A diff of 0 or below, as when the clock moved back, skips the wait.
        long diff = System.currentTimeMillis() - lastTime;

        // One scene value feeds the interval lookup, the ad type and the loader, so all three
        // refer to the same placement.
        int scene = 74;
        long newMinDisplayInterval = PickAdConfig.getInstance().getNewMinDisplayInterval(scene);
        boolean inBackoff = 1L <= diff && diff < newMinDisplayInterval;
        if (inBackoff) {
            return;
        }

        // The field is only read here; a freshly created loader is not stored back.
        NativeAdLoader adLoader = loader;
        if(adLoader==null) {
            adLoader = new NativeAdLoader(context1,
                    scene,
                    AdPositionUtil.getAdType(scene),
                    NativeAdLoader.LoadMode.SHOT_SMALL,
                    frameLayout);
        }

        adLoader.setListener(new NativeAdLoader.Listener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdDismissed() {
                // The time is saved on dismiss rather than on load, so the wait counts from when
                // the user closed the ad.
                AdRecordPrefs.saveTime(context1, timeKey);
            }

            @Override
            public void onAdClick() {
                ClickTracker.track(this);
            }
        });

        // The listener is set before load so that every callback from this load reaches it.
        adLoader.load();
    }
}
