/*
 * Decides whether a native ad of a given type may show, then shows it through NativeAdHelper with
 * an application context. One shared instance is used. displayIfAllowed and display both run the
 * same type and null checks, so display is just as guarded when called directly. isAdTypeEnabled
 * first checks a global switch, then reads one integer per ad type from CloudStorageFacade and
 * treats only the value 1 as enabled.
 */
package app.ads.nativefeed;

import android.app.Application;
import android.content.Context;

import app.usercenter.model.AdSwitch2;
import app.link.route.deeplink.StringDecoder;
import com.camera.app.ui.ad.NativeAdHelper;
import app.cloud.config.CloudStorageFacade;

public final class CountingInputStream {
    public static final CountingInputStream instance = new CountingInputStream();

    /**
     * Checks the type first, then hands an application context to display, which checks the type
     * again.
     */
    public final void displayIfAllowed(Context context, int adType) {
        if (!this.isAdTypeEnabled(adType)) {
            return;
        }
        if (context == null) {
            return;
        }
        // An Application passes through unchanged; any other context, such as an activity, is
        // replaced by its application context.
        Context c = context instanceof Application? context : context.getApplicationContext();
        this.display(c, adType);
    }

    public final void display(Context context, int adType) {
        if (!this.isAdTypeEnabled(adType)) {
            return;
        }
        if (context == null) {
            return;
        }
        // The adType is not passed on, so every enabled type shows with this same fixed limit
        // type.
        int limitType = 93;
        Context c = context instanceof Application? context : context.getApplicationContext();
        NativeAdHelper.show(c, limitType);
    }

    // Each ad type is switched on by its own remote config value
    public final boolean isAdTypeEnabled(int adType) {
        // The global switch overrides every per-type flag.
        if (AdSwitch2.isDisabled()) {
            return false;
        }
        boolean result = false;
        switch (adType) {
            case 1:
                String prefsName = StringDecoder.decode("");
                String key = StringDecoder.decode("");
                // A missing value reads as the default 0, so a type stays off until config sets it
                // to exactly 1; a stored 2, for example, also returns false.
                int value = CloudStorageFacade.instance.getInt(prefsName, key, 0);
                return value == 1;
            case 2:
                String prefsName2 = StringDecoder.decode("");
                String key2 = StringDecoder.decode("");
                int value2 = CloudStorageFacade.instance.getInt(prefsName2, key2, 0);
                return value2 == 1;
            case 3:
                String prefsName3 = StringDecoder.decode("");
                String key3 = StringDecoder.decode("");
                int value3 = CloudStorageFacade.instance.getInt(prefsName3, key3, 0);
                return value3 == 1;
            case 4:
                String prefsName4 = StringDecoder.decode("");
                String key4 = StringDecoder.decode("");
                int value4 = CloudStorageFacade.instance.getInt(prefsName4, key4, 0);
                return value4 == 1;
            case 5:
                String prefsName5 = StringDecoder.decode("");
                String key5 = StringDecoder.decode("");
                int value5 = CloudStorageFacade.instance.getInt(prefsName5, key5, 0);
                return value5 == 1;
            case 6:
                int value6 = CloudStorageFacade.instance.getInt(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        0);

                return value6 == 1;
            case 7:
                int value7 = CloudStorageFacade.instance.getInt(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        0);
                return value7 == 1;
        }

        // Any adType outside 1 to 7 lands here and is reported as disabled.
        return result;
    }
}
