/*
 * Exposes one on/off flag read through AppUtils.getProperty, with the text of Boolean.TRUE passed
 * as the fallback argument.
 */
package ads.event.params;

import androidx.annotation.RestrictTo;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class FeatureSwitch {
    static {
        // the decoded value is not kept
        StringDecoder.decode("");
    }

    public static boolean isEnabled() {
        // Boolean.parseBoolean yields true only for a case-insensitive "true", so a null or any
        // other text turns the flag off.
        return Boolean.parseBoolean(AppUtils.getProperty(StringDecoder.decode(""), StringDecoder.decode(""), Boolean.TRUE.toString()));
    }
}
