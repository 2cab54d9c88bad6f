/*
 * Reads on/off switches from LegacyCloudConfig integer settings: one overall switch, plus one
 * switch per name whose key is the flag name with a fixed suffix appended. Both kinds count as on
 * when nothing is stored.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class FlagSwitches extends LegacyCloudConfig {
    public static final String flagKey;

    /**
     * Declared volatile so that a thread passing the unlocked null check sees a fully built
     * object.
     */
    public static volatile FlagSwitches instance;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        flagKey = StringDecoder.decode("");
    }

    public static FlagSwitches getInstance(Context context) {
        if (instance == null) {
            synchronized (FlagSwitches.class) {
                if (instance == null) {
                    instance = new FlagSwitches(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public FlagSwitches(Context context) {
        super(context, StringDecoder.decode(""));
    }

    public boolean isEnabled() {
        // The default of 1 means an absent setting reads as enabled, and only exactly 1 counts as
        // on.
        return getIntSetting(flagKey, 1) == 1;
    }

    public boolean isFlagEnabled(@Nullable String flag) {
        // A null or empty name is off, unlike an unknown name, which falls to the default of on.
        if (Strings.isNullOrEmpty(flag))
            return false;
        // For flag "x" the key is "x" followed by the suffix; an absent setting gives true and a
        // stored 0 gives false.
        return getIntSetting(flag + StringDecoder.decode(""), 1) == 1;
    }
}
