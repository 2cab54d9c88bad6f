package app.config3;

import java.util.List;

/**
 * The app's settings for its reports: the report upload asks the host its reports go to ("" or none:
 * the app.net.server setting alone); the analytics SDK's app info (DelegatingAppInfo) hands on the rest.
 */
public interface AppInfo {
    default String getHost() {
        return getServerUrl();
    }

    String getChannel();

    String getServerUrl();

    int getVersionCode();

    String getVersionName();

    List<String> getKeys();

    String getToken();

    String getLocale();

    String getRegion();

    String getSdkVersion();

    String getAppId();

    boolean isDebug();
}
