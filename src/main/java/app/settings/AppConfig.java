/*
 * Exposes individual named settings from LegacyCloudConfig as typed values, each with a fallback
 * used when nothing is stored. Values come from the inherited getStringSetting and getIntSetting,
 * and callers reach the one shared object through getInstance before reading.
 */
package app.settings;

import android.content.Context;

import com.google.common.base.Joiner;

import app.ads.splash.KeyList;
import app.analytics3.AppUtils;
import ad.view.guard.AdElementType;
import app.config.cloud.LegacyCloudConfig;
import app.link.route.deeplink.StringDecoder;

public class AppConfig extends LegacyCloudConfig {
    public static AppConfig instance;

    static {
        StringDecoder.decode("");
    }

    public AppConfig(Context context) {
        super(context, StringDecoder.decode(""));
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from building two
     * objects, and the application context is kept rather than whatever context the caller passed.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getKeysValue() {
        // With no stored value the caller gets every entry of KeyList.keys joined by one
        // separator, so keys a and b come back as a, the separator, then b, in one string.
        return getStringSetting(StringDecoder.decode(""),
                Joiner.on(StringDecoder.decode("")).join(KeyList.keys));
    }

    public String getSimpleSetting() {
        return getStringSetting(StringDecoder.decode(""), "");
    }

    // Only the key is checked; the value is not used
    public boolean hasSetting(String key, String value) {
        // The answer comes from AdBlockChecker's shared object, built on the app-wide context from
        // AppUtils, not from this object's stored settings.
        return AdBlockChecker.getInstance(AppUtils.getContext()).isUnblocked(key);
    }

    public boolean isEnabled() {
        // The default of 1 means an absent setting reads as enabled, while any stored value other
        // than exactly 1, such as 0 or 2, reads as disabled.
        return getIntSetting(StringDecoder.decode(""), 1) == 1;
    }

    public String getAdKey() {
        // Falls back to AdElementType.KEY when no value is stored.
        return getStringSetting(StringDecoder.decode(""), AdElementType.KEY);
    }

    /** The ad types whose clickable parts follow the element setting (key name the project's own). */
    public String getTypeSetting() {
        return getStringSetting("ad_click_types", "");
    }

    /** The parts of an ad's layout that take clicks, as AdElementType names (key name the project's own). */
    public String getElementSetting() {
        return getStringSetting("ad_click_elements", "");
    }
}
