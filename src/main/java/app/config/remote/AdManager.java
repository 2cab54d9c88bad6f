package app.config.remote;

import app.config3.AppInfo;

/** What the analytics SDK's app info (DelegatingAppInfo) reads from the app's own settings. */
final class AdManager {
    private AdManager() {
    }

    static String serverUrlOf(AppInfo info) {
        return info.getServerUrl();
    }

    static String localeOf(AppInfo info) {
        return info.getLocale();
    }

    static String sdkVersionOf(AppInfo info) {
        return info.getSdkVersion();
    }
}
