/*
 * Reads network settings from CloudStorageFacade under one preference group. The connect and read
 * timeouts both default to 12, and the URL falls back to the caller's value.
 */
package app.wallpaper.ui.pager.home;

import app.cloud.config.CloudStorageFacade;

import app.link.route.deeplink.StringDecoder;

public class ApiClient2 {


    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String READ_TIMEOUT_KEY = StringDecoder.decode("");
    public static final String CONNECT_TIMEOUT_KEY = StringDecoder.decode("");
    public static final String URL_KEY = StringDecoder.decode("");

    public static long getConnectTimeout() {
        return CloudStorageFacade.getLong(PREFS_NAME, CONNECT_TIMEOUT_KEY, 12L);
    }

    /**
     * Returns defaultUrl when no URL is stored under URL_KEY.
     */
    public static String getUrl(String defaultUrl) {
        return CloudStorageFacade.getStringOrDefault(
                PREFS_NAME,
                URL_KEY,
                defaultUrl
        );
    }

    public static long getReadTimeout() {
        return CloudStorageFacade.getLong(PREFS_NAME, READ_TIMEOUT_KEY, 12L);
    }


}
