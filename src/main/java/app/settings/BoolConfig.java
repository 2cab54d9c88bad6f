/*
 * Reads three on/off switches stored as integer settings through LegacyCloudConfig. The keys are
 * fixed once in the static block, and callers use the single object returned by getInstance.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BoolConfig extends LegacyCloudConfig {
    public static final String firstKey;
    public static final String secondKey;
    public static final String thirdKey;
    public static BoolConfig instance;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The keys are resolved once at class load, so every later read uses the same three
        // strings.
        firstKey = StringDecoder.decode("");
        secondKey = StringDecoder.decode("");
        thirdKey = StringDecoder.decode("");
    }

    public BoolConfig(Context context) {
        super(context, StringDecoder.decode(""));

    }

    public static BoolConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (BoolConfig.class) {
                if (instance == null) {
                    // The second null test under the lock prevents a second object when two
                    // threads race, and the application context is used.
                    instance = new BoolConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isFirstFlagEnabled() {
        // The default of 0 keeps the flag off until a setting stores exactly 1. The same rule
        // applies to the other two flags.
        return getIntSetting(firstKey, 0) == 1;
    }

    public boolean isSecondFlagEnabled() {
        return getIntSetting(secondKey, 0) == 1;
    }

    public boolean isThirdFlagEnabled() {
        return getIntSetting(thirdKey, 0) == 1;
    }
}
