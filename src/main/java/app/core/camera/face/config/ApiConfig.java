package app.core.camera.face.config;

import android.content.Context;

import app.analytics3.AppUtils;
import cn.selvorix.R;

/** Where the face service answers: the preference "face_api_host" when set, else the app's setting R.string.face_api_host. */
public final class ApiConfig {

    public static final String PREFS = "face_api";
    public static final String KEY_HOST = "face_api_host";

    private ApiConfig() {
    }

    public static String getHost() {
        Context context = AppUtils.getContext();
        String host = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HOST, null);
        if (host == null || host.isEmpty()) {
            host = context.getString(R.string.face_api_host);
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
