package app.net.session;

import android.content.Context;
import android.text.TextUtils;

import app.account.sdk.AccountSdk;
import app.account.sdk.model.LocalRecord;
import app.account.wechat.net.Converter;
import okhttp3.Request;
import okhttp3.Response;

/** Names the app on each account request, and the token of the given account or of the SDK. */
public class RequestInterceptor implements Converter<Request, Response> {
    public final Context context;
    public final LocalRecord record;

    public RequestInterceptor(Context context) {
        this(context, null);
    }

    public RequestInterceptor(Context context, LocalRecord record) {
        this.context = context.getApplicationContext();
        this.record = record;
    }

    @Override
    public Request convertRequest(Request request) {
        Request.Builder builder = request.newBuilder().header("X-App-Package", context.getPackageName());
        String token = record != null ? record.token : AccountSdk.getConfig().getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        return builder.build();
    }

    @Override
    public Response convert(Response response) {
        return response;
    }
}
