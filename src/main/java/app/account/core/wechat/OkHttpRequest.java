/*
 * Runs one HTTP request through OkHttp, using the state gathered by the nested builder.
 * createBuilder must be called before execute, because it assigns the builder field that execute,
 * the interceptor and ResponseCallback all dereference. The builder's build returns this object,
 * and its execute either fails at once when offline or enqueues the call asynchronously. The
 * client's interceptor lets each registered Converter rewrite the outgoing request and see the
 * response, and it retries after a timeout using the retryCount that ResponseCallback resets.
 * Enqueued calls are recorded by URL path in a static map of weak references.
 */
package app.account.core.wechat;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.account.sdk.AccountSdk;
import app.account.wechat.AbstractApiRequest;
import app.account.wechat.SafeDnsResolver;
import app.account.wechat.net.Converter;
import app.account.wechat.net.Executable;
import app.account.wechat.net.RequestBuilder2;
import app.account.wechat.net.ResponseParser;
import app.account.wechat.net.ResultCallback;
import app.link.route.deeplink.StringDecoder;
import app.netinfo.NetworkUtils;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequest extends AbstractApiRequest<RequestBody> {
    /**
     * Built once in the constructor and reused for every execute on this instance.
     */
    public OkHttpClient client;
    public Context context;
    /**
     * Replaced on every createBuilder call; the interceptor reads this field when the request
     * actually runs.
     */
    public Builder<RequestBody> builder;
    /**
     * Fallback used by ResponseCallback when the response declares no charset or an unusable one.
     */
    public final Charset charset;
    /**
     * Incremented by the interceptor on timeouts and reset to 0 only in
     * ResponseCallback.onResponse.
     */
    public AtomicInteger retryCount;
    /**
     * Keyed by URL path alone, so a later call to the same path replaces the earlier entry; weak
     * references let finished calls be collected.
     */
    public static HashMap<String, WeakReference<Call>> calls;
    /**
     * Created lazily by ResponseCallback the first time a result arrives off the main thread.
     */
    public Handler handler;

    static {
        //仅触发解码，结果未使用
        StringDecoder.decode("");
    }

    public OkHttpRequest(Context context) {
        // Charset.forName throws if the decoded name is unsupported, so construction fails in that
        // case.
        charset = Charset.forName(StringDecoder.decode(""));
        retryCount = new AtomicInteger(0);
        // Only the application context is kept, so this long-lived object holds no shorter-lived
        // context.
        this.context = context.getApplicationContext();
        // Connect gives up after 10 s, and reads and writes after 30 s; a read timeout is what
        // triggers the interceptor's retry path.
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new SafeDnsResolver())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // With no builder or no converters, the request passes through unchanged.
                        if (builder == null || builder.converters == null) {
                            return chain.proceed(request);
                        }

                        try {
                            // Converters run in insertion order, each on the request produced by
                            // the previous one; a null return keeps the current request, and a
                            // non-Request return throws ClassCastException, which the generic
                            // catch below handles.
                            for (Converter convert : builder.converters) {
                                Request rq = (Request) convert.convertRequest(request);
                                if (rq != null)
                                    request = rq;
                            }
                            Response response = chain.proceed(request);
                            for (Converter convert : builder.converters) {
                                convert.convertResponse(response);
                            }
                            // Cleared after one response so that later requests through the same
                            // builder do not rerun them; addConverter appends to this same list.
                            builder.converters.clear();
                            return response;
                        } catch (SocketTimeoutException e) {
                            //超时后最多重试一次
                            while (retryCount.getAndAdd(1) < 1) {
                                try {
                                    Response response = chain.proceed(request);
                                    for (Converter convert : builder.converters) {
                                        convert.convertResponse(response);
                                    }
                                    builder.converters.clear();
                                    return response;
                                } catch (SocketTimeoutException e1) {
                                } catch (Exception e1) {
                                    // Any non-timeout failure of the retry proceeds once more with
                                    // the current request, and converters see no response.
                                    return chain.proceed(request);
                                }
                            }
                        } catch (Exception e) {
                            return chain.proceed(request);
                        }
                        return chain.proceed(request);
                    }
                })
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates to the platform's default HTTPS hostname verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();
    }

    @Override
    public RequestBuilder2<RequestBody> createBuilder() {
        // The builder receives this request as its executable, so build() hands back this object
        // for execute.
        builder = new AdEventCallback(this);
        return builder;
    }

    @Override
    public void execute() {
        //无网络时直接回调错误并结束
        if (!NetworkUtils.isConnected(context)) {
            // The event is sent only when a reporter is registered; the same event id is also used
            // for failures and successes in ResponseCallback.
            if (AccountSdk.getReporter() != null) {
                Bundle bundle = new Bundle();
                String endpoint = builder.url;
                bundle.putString(StringDecoder.decode(""), endpoint);
                bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                AccountSdk.getReporter().report(67244149, bundle);
            }

            if (builder.converters != null) {
                for (Converter convert : builder.converters) {
                    try {
                        // Each converter is given null in place of a response, and its exceptions
                        // are swallowed so that every converter runs and the callback still fires.
                        convert.convertResponse(null);
                    } catch (Exception e) {
                        //ignore
                    }
                }

                builder.converters.clear();
            }
            // -4114 marks the offline case, distinct from the -4113 used for transport and
            // decoding failures.
            if (builder.callback != null) {
                builder.callback.onError(-4114,
                        StringDecoder.decode(""));
                builder.callback.onFinish();
            }
            return;
        }

        Request.Builder rb = new Request.Builder().url(builder.url);
        // 34 selects GET and 17 selects POST with builder.body, which then must be non-null. Any
        // other value adds nothing, leaving Request.Builder's default GET.
        switch (builder.method) {
            case 34: {
                rb.get();
                break;
            }
            case 17: {
                rb.post(builder.body);
                break;
            }
            default: {
                break;
            }
        }


        // onStart fires on the calling thread before the call is enqueued.
        if (builder.callback != null) {
            builder.callback.onStart();
        }

        Call call = client.newCall(rb.build());
        // OkHttp invokes ResponseCallback on its own dispatcher thread, and that callback moves
        // delivery to the main thread.
        call.enqueue(new ResponseCallback(this));

        initCalls();
        Uri uri = Uri.parse(builder.url);
        // Uri.getPath can be null, and such calls are not tracked; host and query are ignored in
        // the key.
        if (uri.getPath() != null) {
            calls.put(uri.getPath(), new WeakReference<Call>(call));
        }
    }

    /**
     * The map is created once; the second check inside the lock stops two first callers from each
     * creating one.
     */
    public static void initCalls() {
        if (calls == null) {
            synchronized (OkHttpRequest.class) {
                if (calls == null) {
                    calls = new HashMap<String, WeakReference<Call>>();
                }
            }
        }
    }

    /**
     * Fluent builder: each interface method delegates to a setter that returns the concrete type,
     * and all of them return this same instance.
     */
    public static class AdEventCallback extends Builder<RequestBody> {
        public AdEventCallback(Executable executable) {
            super(executable);
        }

        @Override
        public RequestBuilder2<RequestBody> url(String url) {
            return setUrl(url);
        }

        public AdEventCallback setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public RequestBuilder2<RequestBody> method(int method) {
            return setMethod(method);
        }

        public AdEventCallback setMethod(int method) {
            this.method = method;
            return this;
        }

        @Override
        public RequestBuilder2<RequestBody> parser(ResponseParser parser) {
            this.parser = parser;
            return this;
        }

        @Override
        public RequestBuilder2<RequestBody> body(Object o) {
            // Anything other than a RequestBody (or null) throws ClassCastException here.
            return setBody((RequestBody) o);
        }

        public AdEventCallback setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        @Override
        public RequestBuilder2<RequestBody> callback(ResultCallback callback) {
            return setCallback(callback);
        }

        public AdEventCallback setCallback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public Executable build() {
            // Returns the owning OkHttpRequest passed in at construction, so build().execute()
            // sends the request.
            return this.executable;
        }

        @Override
        public RequestBuilder2<RequestBody> addConverter(Converter convert) {
            // Null converters are ignored, and the list is allocated on the first real add.
            if (convert == null) {
                return this;
            }
            if (converters == null) {
                converters = new ArrayList<Converter>();
            }
            converters.add(convert);
            return this;
        }
    }

    /**
     * Lets ResponseCallback read the fallback charset.
     */
    public static Charset getCharset(OkHttpRequest request) {
        return request.charset;
    }
}
