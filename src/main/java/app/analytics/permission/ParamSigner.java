package app.analytics.permission;

import android.content.Context;

/** Signs a request: the MD5 of the app's signing key with the session, channel and content. */
public final class ParamSigner {

    private static final ParamSigner INSTANCE = new ParamSigner();
    private static String signKey = "";

    private ParamSigner() {
    }

    public static void init(String key) {
        signKey = key == null ? "" : key;
    }

    public static ParamSigner getInstance() {
        return INSTANCE;
    }

    public String sign(Context context, String sessionId, String channelId, String content) {
        StringBuilder sb = new StringBuilder(signKey);
        for (String part : new String[]{sessionId, channelId, content}) {
            sb.append('&').append(part == null ? "" : part);
        }
        return HashHelper.hash(sb.toString());
    }
}
