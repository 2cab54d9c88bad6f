package app.weather.api.session;

import app.link.route.deeplink.StringDecoder;

public class SessionStore {

    public static String primaryKey = StringDecoder.decode("");
    public static String secondaryKey = StringDecoder.decode("");

    public static String sessionToken;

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
