/*
 * Builds and runs HTTP requests through a shared OkHttp client and folds the outcome into a small
 * result object holding a status, an HTTP code and the body bytes. A caller gets the singleton,
 * then calls doAction, which wraps the arguments in an AppContext and runs doRequest on the
 * calling thread. Used as a Callable, call runs the same path and then hands the result to any
 * Callback stored in callbacks under the request URL. The mode value picks how the outgoing body
 * is encoded and how the response stream is read, and modes 4 and 5 switch to a GET without a
 * body.
 */
package app.net.http.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.analytics3.AppUtils;
import app.link.route.deeplink.StringDecoder;
import app.net.HeaderInjector;
import app.common.io.FileUtils.IoUtils;
import sdk.core.ads.AdHelperKt;
import sdk.core.upload.ProgressRequestBody;

/**
 * Executes HTTP requests through OkHttp and reports the outcome as status codes.
 */
public class ApiException {
    public static ApiException instance;
    public Context context;
    public final ExecutorService executor = Executors.newFixedThreadPool(4 * 2);
    /**
     * Callbacks are keyed by the exact request URL; call looks one up after each request, and a
     * null or empty URL never matches.
     */
    public final HashMap<String, Callback> callbacks = new HashMap<>();

    static {
        // The decoded value is not used.
        StringDecoder.decode("KR5NJT4UA00=");
    }

    public static final MediaType mediaType = MediaType.parse(StringDecoder.decode("ABpJOQQCC008Ag9FVjYZBB4UJhkTD1g4"));

    /**
     * Lazily creates the single instance under the class lock and binds it to the context returned
     * by AppUtils.getContext.
     */
    public static ApiException getInstance() {
        if (instance == null) {
            synchronized (ApiException.class) {
                if (instance == null) {
                    instance = new ApiException();
                    instance.context = AppUtils.getContext();
                }
            }
        }
        return instance;
    }

    /**
     * Runs synchronously and returns the result directly; registered callbacks fire only on the
     * call path, not here.
     */
    public Builder doAction(String url, byte[] model, int mode, ArrayMap<String, String> extraHeaders) {
        AppContext action = new AppContext(url, model, mode, extraHeaders);
        return AppContext.execute(action);
    }

    public class AppContext implements Callable<Builder> {
        public String url;
        public byte[] model;
        public int mode;
        public ArrayMap<String, String> extraHeaders;

        public AppContext(String url, byte[] model, int mode, ArrayMap<String, String> extraHeaders) {
            this.url = url;
            this.model = model;
            this.mode = mode;
            // A copy is taken, so the caller's map is not read at request time; null leaves the
            // field null and no extra headers are added.
            if (extraHeaders != null) {
                this.extraHeaders = new ArrayMap<>(extraHeaders);
            }
        }

        public static Builder execute(AppContext action) {
            return action.doRequest();
        }

        public final void onResponse(Response response) {
        }

        /**
         * Mode 1 inflates raw deflate data, mode 2 gunzips, and any other mode copies bytes
         * unchanged; a null stream yields null, which doRequest turns into status -6.
         */
        public final byte[] readResponse(InputStream inputStream) {
            if (inputStream == null) {
                return null;
            }
            switch (mode) {
                case 1:
                    return StreamUtils.inflate(inputStream);
                case 2:
                    return StreamUtils.gunzip(inputStream);
                default:
                    return StreamUtils.readBytes(inputStream);
            }
        }

        /**
         * Modes 4 and 5 give kind 1, which doRequest sends as a GET; mode 3 and every other value
         * give kind 0, sent as a POST.
         */
        public final int getKind() {
            switch (mode) {
                case 4:
                case 5:
                    return 1;
                case 3:
                default:
                    return 0;
            }
        }

        public final Builder doRequest() {
            Builder appResult = new Builder();

            OkHttpClient client = HttpClientProvider.getClient();
            Request.Builder builder = new Request.Builder();
            // Default headers go in first; the extra headers use addHeader, so a name already
            // present is sent twice rather than replaced.
            HeaderInjector.inject(context, builder);
            if (extraHeaders != null) {
                for (int i = 0; i < extraHeaders.size(); i++) {
                    builder.addHeader(extraHeaders.keyAt(i), extraHeaders.valueAt(i));
                }
            }
            // Kind 1 sends a plain GET; otherwise the encoded body is posted.
            if (getKind() == 1) {
                builder.url(url);
            } else {
                byte[] bytes = encodeBody(model);
                RequestBody body = RequestBody.create(mediaType, bytes);
                builder.url(url).post(body);
            }
            Request request = builder.build();

            Response response = null;
            InputStream is = null;
            try {
                // On an exception, setErrorCode stores a negative httpCode, for example -10 for a
                // timeout, and the null response below then sets status -2; unmatched exception
                // types leave httpCode at -1.
                response = HttpClientProvider.execute(client, request);
            } catch (Exception e) {
                e.toString();
                setErrorCode(appResult, e);
            }
            if (response == null) {
                appResult.status = -2;
                return appResult;
            }
            onResponse(response);
            int httpCode = response.code();
            // A code of -1 is recorded as -2, the same value used for a missing response.
            if (httpCode == -1) {
                appResult.httpCode = -2;
            } else {
                appResult.httpCode = httpCode;
            }
            // Only codes 200 to 299 count as success; a 404 gives status -5, and its body is never
            // read.
            boolean isSuccess = httpCode >= HttpURLConnection.HTTP_OK && httpCode < HttpURLConnection.HTTP_MULT_CHOICE;
            appResult.status = isSuccess ? 0 : -5;
            if (isSuccess) {
                try {
                    is = response.body().byteStream();
                    // When the response is marked gzipped, the stream is decompressed first, and
                    // readResponse applies its mode-specific reading on top of that.
                    if (HttpClientProvider.isGzipped(response)) {
                        is = new GZIPInputStream(is);
                    }
                    appResult.data = readResponse(is);
                    // A 2xx reply with an empty or unreadable body still ends as -6, and any
                    // exception while reading gives -3.
                    appResult.status = appResult.data != null
                            && appResult.data.length > 0 ? 0 : -6;
                    response.close();
                } catch (Exception e) {
                    appResult.status = -3;
                } finally {
                    IoUtils.closeQuietly(is);
                }
            } else {
                response.close();
            }
            return appResult;
        }

        /**
         * Null input returns null; mode 1 applies scramble and then rotate, mode 2 applies mask(5,
         * 94), and other modes pass the bytes through ByteTransformer unchanged.
         */
        public final byte[] encodeBody(byte[] data) {
            if (data == null) {
                return null;
            }
            ByteTransformer bt = new ByteTransformer(data);
            switch (mode) {
                case 1:
                    bt.scramble();
                    bt.rotate();
                    return bt.toBytes();
                case 2:
                    bt.mask(5, 94);
                    return bt.toBytes();
                default:
                    return bt.toBytes();
            }
        }

        /**
         * Any exception from doRequest becomes a fresh result with status -3, so the callback
         * always receives a result, on the thread that runs call.
         */
        @Override
        public Builder call() throws Exception {
            Builder result;
            try {
                result = doRequest();
            } catch (Exception e) {
                result = new Builder();
                result.status = -3;
            }
            ApiException.Callback callback = !TextUtils.isEmpty(url) ? callbacks.get(url) : null;
            if (callback != null) {
                callback.onResult(result);
            }
            return result;
        }
    }

    /**
     * Sets only httpCode, with one fixed negative code per exception type from -10 to -17; status
     * is left for doRequest to set.
     */
    public final void setErrorCode(Builder execResult, Exception e) {
        if (e instanceof SocketTimeoutException) {
            execResult.httpCode = -10;
        } else if (e instanceof UnknownHostException) {
            execResult.httpCode = -11;
        } else if (e instanceof UnknownServiceException) {
            execResult.httpCode = -12;
        } else if (e instanceof ProtocolException) {
            execResult.httpCode = -13;
        } else if (e instanceof SocketException) {
            execResult.httpCode = -14;
        } else if (e instanceof SSLException) {
            execResult.httpCode = -15;
        } else if (e instanceof ProgressRequestBody) {
            execResult.httpCode = -16;
        } else if (e instanceof AdHelperKt) {
            execResult.httpCode = -17;
        }
    }

    public interface Callback {
        void onResult(Builder result);
    }

    /**
     * Status stays -1 until doRequest sets it: 0 for a 2xx reply with data, -2 for no response, -3
     * for a read or call failure, -5 for a non-2xx code, -6 for an empty body.
     */
    public static class Builder {
        public int status = -1;
        public int httpCode = -1;
        public byte[] data;
    }
}
