/*
 * Static lookups of host URLs in the base_host.prop cloud store; the official URL falls back to an
 * empty string.
 */
package app.config8;

import app.cloud.config.CloudStorageFacade;

public class HostUrls {
    public static String getOfficialUrl() {
        return CloudStorageFacade.getString("base_host.prop", "official_url", "");
    }

    public static String getCrashUrl() {
        return CloudStorageFacade.getString("base_host.prop", "crash_url", "https://crash.photo-app.example/xspv.php");
    }

}
