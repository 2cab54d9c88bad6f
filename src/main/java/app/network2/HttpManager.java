/*
 * Sends POST requests through one lazily built OkHttpClient and reports each result on the main
 * thread. send builds the body from a BaseRequest and enqueues the call. It then stores the call
 * in the shared calls map under a fresh id and writes that id back to the request. Every
 * completion path ends by calling cancel with the request's id, which drops the call from the map.
 * A successful body may first be decrypted through Config.getCipher, and it must parse as a JSON
 * object.
 */
package app.network2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.link.route.deeplink.StringDecoder;

import app.callback.ApiException;
import app.callback.ResponseCallback;
import app.callback.ErrorCallback;
import app.callback.ApiResponse;
import app.util2.Config;
import app.net2.BaseRequest;

public class HttpManager {
    /**
     * The first id is -2147483647, the next -2147483646, and so on, one per send. -1 is the value
     * send returns on failure and cancel ignores.
     */
    public static AtomicInteger requestIds = new AtomicInteger(Integer.MIN_VALUE + 1);

    public static Handler mainHandler = null;
    public static volatile OkHttpClient client = null;

    /**
     * Entries are added by send and removed by cancel; reset clears them without cancelling the
     * calls.
     */
    public static SparseArray<Call> calls = new SparseArray<>();
    public static MediaType binaryType = MediaType.parse(StringDecoder.decode(""));
    public static final MediaType textType = MediaType.parse(StringDecoder.decode(""));

    public static void reset() {
        if (calls != null) {
            calls.clear();
        }
        getClient();
    }

    public static OkHttpClient ensureClient() {
        return getClient();
    }

    /**
     * The volatile client is tested again inside the class lock, so only one thread builds it.
     * Connect, write and read timeouts are each 30 seconds, and the main-thread handler is created
     * in the same step.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpManager.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
                    builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
                    trustAllSsl(builder);
                    builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
                    client = builder.build();
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return client;
    }

    public static void putCall(int id, Call call) {
        calls.put(id, call);
    }

    public static void removeCall(int index) {
        calls.remove(index);
    }

    public static Call getCall(int index) {
        return calls.get(index);
    }

    public static void trustAllSsl(OkHttpClient.Builder builder) {
        // certificate and hostname checks are left to OkHttp's defaults
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Returns the new request id, or -1 if the body cannot be built or Request.Builder rejects the
     * URL.
     */
    public static int send(final BaseRequest baseRequest) {
        ensureClient();

        final ResponseCallback responseCallback = baseRequest.getResponseCallback();
        final ErrorCallback errorCallback = baseRequest.getErrorCallback();

        String url = baseRequest.getUrl();
        RequestBody body = null;
        try {
            byte[] requestBytes = baseRequest.getBody();
            // Binary requests send the raw bytes. Otherwise the bytes are decoded with the
            // request's charset name and sent as text, so an unknown charset name lands in the
            // catch below.
            if (baseRequest.isBinary()) {
                body = RequestBody.create(binaryType, requestBytes);
            } else {
                final String requestContent = new String(requestBytes, baseRequest.getCharset());
                body = RequestBody.create(textType, requestContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCallback != null) {
                        errorCallback.onError(new ApiException(e));
                    }
                    cancel(baseRequest.getId());
                }
            });
            return -1;
        }
        Request.Builder builder = new Request.Builder();
        Headers headers = baseRequest.getHeaders();
        if (headers != null) {
            builder.headers(headers);
        }
        // A rejected URL returns -1 without calling the error callback or touching the map.
        try {
            builder.url(url);
        } catch (Exception e) {
            return -1;
        }
        builder.post(body);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCallback != null) {
                            errorCallback.onError(new ApiException(e));
                        }
                        cancel(baseRequest.getId());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str = null;
                try {
                    final byte[] responseBytes = response.body().bytes();
                    MediaType contentType = response.body().contentType();
                    // The body is decoded with the charset from its Content-Type, falling back to
                    // UTF-8 when there is no type or no charset parameter.
                    str = new String(responseBytes, contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8);
                    final String responseText = str;
                    final boolean successful = response.isSuccessful();
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-2xx status or an empty body goes to the error callback as an
                            // ApiException built from a StringDecoder.decode message.
                            if (!successful || TextUtils.isEmpty(responseText)) {
                                if (errorCallback != null) {
                                    errorCallback.onError(new ApiException(StringDecoder.decode("")));
                                }
                                cancel(baseRequest.getId());
                                return;
                            }
                            try {
                                String charset = baseRequest.getCharset();
                                String str = null;
                                // When a particular response header is present and non-empty, its
                                // value selects a cipher from Config.getCipher. That cipher
                                // decrypts the raw response bytes, which are then read with the
                                // request's charset. Without the header, the text decoded above is
                                // parsed as is.
                                if (response.headers() != null && !TextUtils.isEmpty(response.headers().get(StringDecoder.decode(""))))
                                    str = response.headers().get(StringDecoder.decode(""));
                                String responseStr = responseText;
                                if (!TextUtils.isEmpty(str)) {
                                    byte[] dResponse = Config.getCipher(str).doFinal(responseBytes);
                                    responseStr = new String(dResponse, charset);
                                }
                                // Anything that is not a JSON object throws here and goes to the
                                // error callback. onSuccess receives the object in
                                // ApiResponse.data, with null as its second argument.
                                JSONObject json = new JSONObject(responseStr);
                                ApiResponse restAPIResponse = new ApiResponse();
                                restAPIResponse.data = json;
                                if (responseCallback != null) {
                                    responseCallback.onSuccess(restAPIResponse, null);
                                }
                                cancel(baseRequest.getId());
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                                if (errorCallback != null) {
                                    errorCallback.onError(new ApiException(e1));
                                }
                                cancel(baseRequest.getId());
                            }
                        }
                    });
                } catch (final Throwable e) {
                    e.printStackTrace();
                    if (errorCallback != null) {
                        errorCallback.onError(new ApiException(e));
                    }
                    cancel(baseRequest.getId());
                }
            }
        });

        // The id is stored in the map and written back to the request so that later cancel calls
        // can find the call.
        int requestId = requestIds.getAndIncrement();
        putCall(requestId, call);
        baseRequest.setId(requestId);
        return requestId;
    }

    /**
     * Returns true only when a tracked call exists for the id; the call is cancelled if still
     * running and removed. Returns false before the client exists, for -1, when nothing is
     * tracked, or for an unknown id. Calling it twice for one id returns true, then false.
     */
    public static boolean cancel(int id) {
        if (client == null) {
            return false;
        }
        if (calls.size() > 0) {
            if (id != -1) {
                Call call = getCall(id);
                if (null == call) {
                    return false;
                } else {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                    removeCall(id);
                    return true;
                }
            }
        }
        return false;
    }
}
