/*
 * Receives the loaded session map and the ad load configuration.
 */
package app.config6;

import java.util.Map;

import app.ads.splash.AdLoadConfig;
import app.model.Session;

public interface ConfigListener {
    void onSessionsLoaded(Map<String, Session> sessionMap);
    void onConfigLoaded(AdLoadConfig response);
}
