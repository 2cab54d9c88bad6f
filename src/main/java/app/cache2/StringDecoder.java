/*
 * Chooses the strategy url, preferring a value from cloud storage and using the AdConfiguration
 * default when none is stored.
 */
package app.cache2;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import app.ads.sdk.AdConfiguration;
import app.cloud.config.CloudStorageFacade;
import config.text.core.strings.StringCipher;

import com.google.common.base.Strings;

public final class StringDecoder {

    public static final String STRATEGY_URL_KEY;

    static {
        StringCipher.decrypt("");
        // The key is computed once, when the class is initialised.
        STRATEGY_URL_KEY = StringCipher.decrypt("");
    }

    @SuppressLint("LongLogTag")
    @NonNull
    public static String resolveStrategyUrl() {
        String strategyUrl = CloudStorageFacade.getString(STRATEGY_URL_KEY, null);
        // The default is read on every call, even when the cloud value is used.
        String defaultStrategyUrl = AdConfiguration.getInstance().getStrategyUrl();
        // A null or empty stored value both select the default.
        if (Strings.isNullOrEmpty(strategyUrl)) {
            return defaultStrategyUrl;
        }
        return strategyUrl;
    }
}
