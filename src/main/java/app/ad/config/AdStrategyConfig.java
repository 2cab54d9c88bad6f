/*
 * Reads ad strategy settings from the LegacyCloudConfig store, using key strings fixed once in the
 * static initializer. Each getter applies its own default and range rule. getInstance hands out
 * one shared instance built from the application context.
 */
package app.ad.config;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import app.config.cloud.LegacyCloudConfig;

import app.ad.strategy.AdStrategyType;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class AdStrategyConfig extends LegacyCloudConfig {

    public static AdStrategyConfig instance;

    public static final String enabledKey;

    public static final String timeoutKey;

    public static final String expireTimeKey;

    public static final String typeKey;

    public static final String intervalKey;

    public static final String sampleRateKey;

    static {
        // some decoded values are not kept
        StringDecoder.decode(
                ""
        );
        StringDecoder.decode(
                ""
        );
        enabledKey = StringDecoder.decode(
                ""
        );
        StringDecoder.decode(
                ""
        );
        timeoutKey = StringDecoder.decode(
                ""
        );
        expireTimeKey = StringDecoder.decode(
                ""
        );
        typeKey = StringDecoder.decode(
                ""
        );
        intervalKey = StringDecoder.decode(
                ""
        );
        sampleRateKey = StringDecoder.decode(
                ""
        );
    }

    public AdStrategyConfig(Context context) {
        super(context, StringDecoder.decode(
                ""
        ));
    }

    static public AdStrategyConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStrategyConfig.class){
                if (instance == null) {
                    // The application context is used so the long-lived shared instance keeps no
                    // reference to a shorter-lived context.
                    instance = new AdStrategyConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public long getTimeout() {
        return getLong(timeoutKey, 5000L);
    }

    public boolean isEnabled() {
        // Only a stored 1 means enabled; a missing key defaults to 1, so any other value, such as
        // 0, disables.
        return getInt(enabledKey, 1) == 1;
    }

    public double getSampleRate() {
        float sampleRate = getFloat(sampleRateKey, 0.1f);
        // Out-of-range values such as 1.5 or -0.2 fall back to the 0.1 default rather than being
        // clamped.
        if (sampleRate >= 0 && sampleRate <= 1)
            return (double) sampleRate;
        return (double) 0.1f;
    }

    public long getExpireTime() {
        // The stored value is in seconds and returned in milliseconds: 30 becomes 30000, and a
        // negative value becomes 0.
        long time = getLong(expireTimeKey, 0L);
        if (time < 0)
            time = 0L;
        return time * 1000;
    }

    @NonNull
    public AdStrategyType getStrategyType() {
        AdStrategyType strategyType = AdStrategyType.DEFAULT;
        // A missing key yields DEFAULT's value, and a stored number that matches no enum value
        // also leaves DEFAULT.
        int type = getInt(typeKey, strategyType.getValue());
        for (AdStrategyType adStrategyType: AdStrategyType.values()) {
            if (adStrategyType.getValue() == type) {
                strategyType = adStrategyType;
                break;
            }
        }
        return strategyType;
    }

    public long getInterval() {
        long interval = getLong(intervalKey, 3000L);
        // A negative interval resets to 3000 ms, while 0 is kept as is.
        if (interval < 0)
            interval = 3000L;
        return interval;
    }

    public static long getDefaultInterval() {
        // This fixed 2000 ms is separate from getInterval, whose fallback is 3000 ms.
        return 2000L;
    }
}
