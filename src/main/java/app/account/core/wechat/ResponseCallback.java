/*
 * Receives OkHttp's asynchronous result for an OkHttpRequest and hands it to the builder's result
 * callback on the main thread, reporting each outcome to the SDK reporter. onResponse decodes the
 * body and stores it in text. It then delivers directly when already on the main thread, or posts
 * a SuccessRunnable that reads text. onFailure does the same with a FailureRunnable.
 */
package app.account.core.wechat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.Charset;

import app.account.sdk.AccountSdk;
import app.link.route.deeplink.StringDecoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseCallback implements Callback {
    public final OkHttpRequest outer;
    /**
     * Written before SuccessRunnable is posted, and read by it later on the main thread.
     */
    public String text;

    public ResponseCallback(OkHttpRequest outer) {
        this.outer = outer;
        text = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Delivers inline on the main thread; otherwise it posts through the shared main-looper
        // handler, creating that handler on first use.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (outer.builder.callback != null) {
                outer.builder.callback.onError(-4113, e.getMessage());
                outer.builder.callback.onFinish();
            }
        } else {
            if (outer.handler == null) {
                outer.handler = new Handler(Looper.getMainLooper());
            }
            outer.handler.post(new FailureRunnable(this, e));
        }

        // Reporting runs on the current thread right away, possibly before the posted delivery.
        if (AccountSdk.getReporter() != null) {
            Bundle bundle = new Bundle();
            String endpoint = outer.builder.url;
            bundle.putString(StringDecoder.decode(""), endpoint);
            String msg = e.getMessage();
            bundle.putString(StringDecoder.decode(""), msg);
            AccountSdk.getReporter().report(67244149, bundle);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Resetting here gives the next timeout a fresh retry in the interceptor.
        outer.retryCount.set(0);
        ResponseBody responseBody = response.body();
        MediaType type = responseBody.contentType();
        Charset charSet = OkHttpRequest.getCharset(outer);
        if (type != null) {
            try {
                // Uses the declared charset, or the fallback when none is declared; if resolution
                // throws, the fallback stays.
                charSet = type.charset(OkHttpRequest.getCharset(outer));
            } catch (Exception e) {
                //ignore
            }
        }

        try {
            // The HTTP status is not checked, so any readable body continues. A read or decode
            // failure reports -4113 on this thread and returns before the report step.
            text = new String(responseBody.bytes(), charSet.name());
        } catch (Exception e) {
            if (outer.builder.callback != null) {
                outer.builder.callback.onError(-4113, e.getMessage());
                outer.builder.callback.onFinish();
            }
            return;
        }

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (outer.builder.callback != null) {
                try {
                    // Without a parser the raw text is passed on; a parser ApiException becomes
                    // onError with its code, and onFinish follows either way.
                    if (outer.builder.parser == null) {
                        outer.builder.callback.onSuccess(text);
                    } else {
                        outer.builder.callback.onSuccess(outer.builder.parser.parse(false, text));
                    }
                } catch (ApiException e) {
                    outer.builder.callback.onError(e.getCode(), e.getMessage());
                }
                outer.builder.callback.onFinish();
            }
        } else {
            if (outer.handler == null) {
                outer.handler = new Handler(Looper.getMainLooper());
            }
            outer.handler.post(new SuccessRunnable(this));
        }

        if (AccountSdk.getReporter() != null) {
            Bundle bundle = new Bundle();
            String endpoint = outer.builder.url;
            bundle.putString(StringDecoder.decode(""), endpoint);
            bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            AccountSdk.getReporter().report(67244149, bundle);
        }
    }
}
