package app.net.session;

import android.content.Context;

import app.account.sdk.AccountSdk;
import app.account.wechat.net.Converter;
import okhttp3.Request;
import okhttp3.Response;

/** Keeps the token a token check answers with in its header, for the SDK's later requests. */
public class HeaderCaptureInterceptor implements Converter<Request, Response> {
    public HeaderCaptureInterceptor(Context context) {
    }

    @Override
    public Response convert(Response response) {
        if (response != null) {
            String token = response.header("Authorization");
            if (token != null) {
                AccountSdk.getConfig().token = token;
            }
        }
        return response;
    }
}
