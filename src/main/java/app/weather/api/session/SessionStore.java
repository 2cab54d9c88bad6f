/*
 * Holds static session state for the weather client: two keys from StringDecoder, an in-memory
 * session token, and the request paths. It also supplies the server base URL, read from a system
 * property with a localhost default.
 */
package app.weather.api.session;

import app.link.route.deeplink.StringDecoder;
import app.net.BaseRequestBody;

public class SessionStore {

    public static String primaryKey = StringDecoder.decode("");
    public static String secondaryKey = StringDecoder.decode("");

    /**
     * Null until setSessionToken is called; being static and never written to storage, it is lost
     * when the process ends.
     */
    public static String sessionToken;

    /** The weather requests' paths on the server. */
    public static String weatherPath = "/weather";
    public static String cityPath = "/city";

    /** The weather server: the app.net.server setting, else this machine. */
    public static String baseUrl() {
        return System.getProperty(BaseRequestBody.SERVER_PROPERTY, "http://localhost");
    }

    public static void setSessionToken(String token) {
        sessionToken = token;
    }

    /**
     * Get the session token held in memory.
     *
     * @return session token value.
     */
    public static String getSessionToken() {
        return sessionToken;
    }
}
