/*
 * Reads one boolean flag from app config; isEnabled is true only when the returned value parses as
 * "true", with "true" passed as the third argument.
 */
package ads.event.params;

import androidx.annotation.RestrictTo;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FeatureFlags {

    // decoded at class load; the result is not kept
    static {
        StringDecoder.decode("");
    }

    public static boolean isEnabled() {
        final String flag = StringDecoder.decode("");
        final String s = Boolean.TRUE.toString();
        final String category = StringDecoder.decode("");
        return Boolean.parseBoolean(AppUtils.getConfigValue(flag, category, s));
    }
}
