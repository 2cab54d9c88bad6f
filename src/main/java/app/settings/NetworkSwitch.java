/*
 * Tells whether an ad network is switched on, using a per-source flag from the CONFIG_GROUP app
 * config.
 */
package app.settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NetworkSwitch {

    private static final String TAG = StringDecoder.decode("");

    private static final String KEY_SUFFIX = StringDecoder.decode("");

    public static final String CONFIG_GROUP = StringDecoder.decode("");

    public static boolean isNetworkEnabled(@NonNull BaseCustomNetWork<?, ?> work) {
        String key = work.getSourceTag() + KEY_SUFFIX;
        // The default passed in is "true". Any other text, such as "1" or "yes", disables the
        // network, because parseBoolean accepts only "true" in any letter case.
        return Boolean.parseBoolean(AppUtils.getConfigString(CONFIG_GROUP, key, Boolean.TRUE.toString()));
    }
}
