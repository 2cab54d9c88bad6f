/*
 * Starts ConfigManager with a CameraConfig-backed provider and an EventLog. It then wires
 * HttpParams and HttpApi with providers that fill JSON request bodies through
 * AdEventListenerProvider and pass token strings to VipManager's init.
 */
package app.core.main.module.core.cache;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.main.cache.AdEventCallback;
import app.core.ConfigManager;
import app.usercenter.model.VipManager;
import app.net.api.HttpApi;
import app.core.main.module.net.HttpParams;
import app.link.route.deeplink.EventLog;
import app.core.main.module.util.AdEventListenerProvider;
import app.camera.util.CameraConfig;

public class ProgressCallback {

    public static void init(final Context context) {

        // Only the ConfigManager setup is guarded. An exception there is dropped, and the HTTP
        // providers below are still installed.
        try {
            ConfigManager.ConfigBuilder builder = ConfigManager.getInstance(context);
            builder.setConfigProvider(new AdEventCallback() {
                @Override
                public boolean isEnabled() {
                    return CameraConfig.getInstance().isEnabled();
                }

                @Override
                public void setToken(String token) {
                    CameraConfig.getInstance().setToken(token);
                }

                @Override
                public String getToken() {
                    return CameraConfig.getInstance().getToken();
                }

                @Override
                public void onChanged(boolean isDebug) {
                    // Ignores isDebug and always switches CameraConfig's debug off.
                    CameraConfig.getInstance().setDebug(false);
                }
            });
            builder.setEventLog(new EventLog());
            builder.start();
        } catch (Exception e) {
        }

        HttpParams.setJsonProvider(AdEventListenerProvider::fill);

        // This provider and the token provider below do the same thing, each passing the context
        // captured from init to VipManager.
        HttpParams.setStringProvider(s -> VipManager.INSTANCE.init(context, s));

        // Builds a fresh JSONObject for each call. A JSONException from fill is printed, and the
        // partly filled object is still returned.
        HttpApi.request(() -> {
            JSONObject jsonObject = new JSONObject();
           try {
               AdEventListenerProvider.fill(jsonObject);
           }catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        });

        HttpApi.setTokenProvider(s -> VipManager.INSTANCE.init(context, s));
    }
}
