package app.link.route.deeplink.api;

import app.net.BaseRequestBody;

/** The API server the material lists are fetched from: the server the setting names. */
public final class ApiConfig {
    private ApiConfig() {
    }

    /** The server's base URL, ending in '/', or "" when no server is set. */
    public static String getBaseUrl() {
        String server = System.getProperty(BaseRequestBody.SERVER_PROPERTY);
        if (server == null || server.isEmpty()) return "";
        return server.endsWith("/") ? server : server + "/";
    }
}
