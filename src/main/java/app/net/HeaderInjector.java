package app.net;

import android.content.Context;

import okhttp3.Request;

import app.link.route.deeplink.StringDecoder;
import app.net.prefs.UserAgent;

/**
 * The headers every request of the byte requesters carries, as the HTTP layer (HttpRequest.createRequest) puts them:
 * the device's user agent under its hidden header name, skipped while that name reads empty (OkHttp refuses it).
 */
public final class HeaderInjector {

    public static void inject(Context context, Request.Builder builder) {
        String userAgentHeader = StringDecoder.decode("");
        if (!userAgentHeader.isEmpty()) {
            builder.removeHeader(userAgentHeader).addHeader(userAgentHeader, UserAgent.getUserAgent(context));
        }
    }
}
