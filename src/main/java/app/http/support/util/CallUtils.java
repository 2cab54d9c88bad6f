package app.http.support.util;

import okhttp3.Call;

public final class CallUtils {
    private CallUtils() {
    }

    public static String getUrl(Call call) {
        if (call == null || call.request() == null) return null;
        return call.request().url().toString();
    }
}
