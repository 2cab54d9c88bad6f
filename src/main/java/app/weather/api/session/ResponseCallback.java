/*
 * Adapts OkHttp's Callback to a CityLookupCallback and removes each finished call from
 * CacheRequestHelper's pending list before reporting the outcome. A 200 or 304 response with a
 * non-empty body reaches onSuccess as a string. Other outcomes become ServerException failures:
 * 1000 when content is missing, 1003 when reading fails, 1004 for transport errors, and the HTTP
 * code for any other status.
 */
package app.weather.api.session;

import android.text.TextUtils;

import com.weathersdk.ServerException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.weather2.CityLookupCallback;
import app.link.route.deeplink.StringDecoder;

public class ResponseCallback implements Callback {

    public CityLookupCallback callback;

    public ResponseCallback(CityLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Removing first keeps a later cancelAll from touching a call that has already completed.
        CacheRequestHelper.removeCall(call);
        if (null != callback) {
            callback.onFailure(new ServerException(1004, stackTraceToString(e)));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        CacheRequestHelper.removeCall(call);
        if (null == callback) {
            return;
        }

        if (null != response && null != response.body()) {
            // A 304 is treated like a 200, and its body is read as the result.
            if (response.code() == 200 || response.code() == 304) {
                try {
                    String json = response.body().string();
                    if (TextUtils.isEmpty(json)) {
                        callback.onFailure(new ServerException(1000, StringDecoder.decode("")));
                        return;
                    }
                    callback.onSuccess(json);
                } catch (Exception e) {
                    // An exception whose text contains the decoded marker produces no callback at
                    // all.
                    if (!e.toString().contains(StringDecoder.decode(""))) {
                        callback.onFailure(new ServerException(1003, stackTraceToString(e)));
                    }
                }
            } else {
                // The body is never read on this path, so it is closed here to release the
                // connection.
                response.body().close();
                callback.onFailure(new ServerException(response.code(), response.message()));
            }
        } else {
            callback.onFailure(new ServerException(1000, StringDecoder.decode("")));
        }
    }

    /**
     * Produces e.toString() followed by one line per stack frame, so an exception with three
     * frames yields four lines.
     */
    public final String stackTraceToString(Exception e) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackArray = e.getStackTrace();
        sb.append(e.toString());
        if (stackArray != null) {
            int length = stackArray.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    sb.append("\n");
                    sb.append(stackArray[i].toString());
                }
            }
        }
        return sb.toString();
    }
}
