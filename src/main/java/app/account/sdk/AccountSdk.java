package app.account.sdk;

import android.content.Context;
import android.os.Bundle;

/** The account SDK's settings and hooks for its requests: server host and token, error and event hooks. */
public final class AccountSdk {

    /** Hears each request's outcome (the event id and its parameters). */
    public interface Reporter {
        void report(int event, Bundle params);
    }

    /** Hears the server's error codes, for instance to sign the user out. */
    public interface ErrorCallback {
        void onError(Context context, int code, String message);
    }

    /** The account server and how requests to it are made. */
    public static class Config {
        public String host;
        public String token;
        public boolean debug;
        public String appId;
        public int sdkVersion;
        public String channelId;
        public String sessionId;
        public String deviceId;
        public int[] supportedCodes;
        public Bundle extras;

        public String getHost() {
            return host;
        }

        public String getToken() {
            return token;
        }

        public boolean isDebug() {
            return debug;
        }

        public String getAppId() {
            return appId;
        }

        public int getSdkVersion() {
            return sdkVersion;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        /** The server codes the app handles itself; -4900 stands for all. */
        public int[] getSupportedCodes() {
            return supportedCodes;
        }

        public Bundle getExtras() {
            return extras;
        }
    }

    private static final AccountSdk INSTANCE = new AccountSdk();
    private static Config config = new Config();
    private static Reporter reporter;
    private static ErrorCallback errorCallback;

    private AccountSdk() {
    }

    public static AccountSdk getInstance() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return config;
    }

    public static Reporter getReporter() {
        return reporter;
    }

    public static ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    /** Whether the sign-in requests go out in the server's debug form. */
    public boolean isDebuggable() {
        return isDebug();
    }

    public static boolean isDebug() {
        return config != null && config.isDebug();
    }
}
