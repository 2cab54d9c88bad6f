package app.net.session;

import android.content.Context;

import app.account.wechat.net.Converter;
import okhttp3.Request;
import okhttp3.Response;

/** Asks the account server for a JSON answer. */
public class JsonHeaderInterceptor implements Converter<Request, Response> {
    public JsonHeaderInterceptor(Context context) {
    }

    @Override
    public Request convertRequest(Request request) {
        return request.newBuilder().header("Accept", "application/json").build();
    }

    @Override
    public Response convert(Response response) {
        return response;
    }
}
