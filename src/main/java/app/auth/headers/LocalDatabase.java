/*
 * Keeps one shared CloudConfig-backed store per process and decides which host string requests
 * should use. getInstance creates it lazily with the SDK debug flag. resolveHost then prefers the
 * configured token. Otherwise it reads the entry stored under HOST_KEY, with the configured host
 * as the fallback.
 */
package app.auth.headers;

import android.content.Context;
import android.text.TextUtils;

import app.account.sdk.AccountSdk;
import app.config.cloud.CloudConfig;
import app.link.route.deeplink.StringDecoder;

public class LocalDatabase extends CloudConfig {

    public static LocalDatabase instance;
    public static final String HOST_KEY;

    // Values decoded at class load; only HOST_KEY is kept.
    static {
        StringDecoder.decode("");
        HOST_KEY = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static LocalDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalDatabase.class) {
                if (instance == null) {
                    // The application context is used so the shared instance never holds on to the
                    // Activity or Service that first asked for it.
                    instance = new LocalDatabase(context.getApplicationContext(), AccountSdk.isDebug());
                }
            }
        }
        return instance;
    }

    public LocalDatabase(Context context, boolean isDebug) {
        super(context, StringDecoder.decode(""), StringDecoder.decode(""), isDebug);
    }

    public String resolveHost() {
        String token = AccountSdk.getConfig().getToken();
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        String confHost = AccountSdk.getConfig().getHost();
        return getString(HOST_KEY, confHost);
    }
}
