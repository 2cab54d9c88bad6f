/*
 * Executes single HTTP requests synchronously over a shared OkHttp client and packs the outcome
 * into an HttpResult instead of throwing. A RequestTask holds the URL, payload, type and extra
 * headers. Its type selects how the payload is encoded, whether GET or POST is used, and how the
 * response body is decoded. doRequest builds and sends the request, then reads the body through a
 * counting stream, unzipping gzip first if the server says so. Outcomes are recorded as a status
 * code plus an HTTP or negative error code.
 */
package sdk.query.core.net.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.FilterInputStream;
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
import okhttp3.ResponseBody;

import app.analytics3.AppUtils;
import app.net.HeaderInjector;
import app.common.io.FileUtils.IoUtils;
import app.net.RequestException;
import app.net.ResponseException;
import app.net.api.ByteEncoder;
import app.net.api.StreamUtils;

public class HttpRequester {
    /**
     * Content type of every POST body, whatever encoding the request type applied.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");

    public static HttpRequester instance;
    public static HttpRequester getInstance() {
        if (instance == null) {
            synchronized (HttpRequester.class) {
                if (instance == null) {
                    instance = new HttpRequester();
                    instance.context = AppUtils.getContext();
                }
            }
        }
        return instance;
    }

    public Context context;
    public final ExecutorService executor = Executors.newFixedThreadPool(8);
    /**
     * Keyed by URL and read only in call(), so a callback is notified only when a task runs
     * through call(), never through requestSync.
     */
    public final HashMap<String, ResultCallback> callbacks = new HashMap<>();

    public interface ResultCallback {
        void onResult(HttpResult result);
    }

    public void removeCallback(String action) {
        synchronized (callbacks) {
            callbacks.remove(action);
        }
    }

    /**
     * Turns a transport exception into a negative httpCode, e.g. a SocketTimeoutException gives
     * -10; an unlisted exception type leaves the default -1.
     */
    public final void handleException(HttpResult result, Exception error) {
        if (error instanceof SocketTimeoutException) {
            result.httpCode = -10;
        } else if (error instanceof UnknownHostException) {
            result.httpCode = -11;
        } else if (error instanceof UnknownServiceException) {
            result.httpCode = -12;
        } else if (error instanceof ProtocolException) {
            result.httpCode = -13;
        } else if (error instanceof SocketException) {
            result.httpCode = -14;
        } else if (error instanceof SSLException) {
            result.httpCode = -15;
        } else if (error instanceof RequestException) {
            result.httpCode = -16;
        } else if (error instanceof ResponseException) {
            result.httpCode = -17;
        }
    }

    public HttpResult requestSync(String action, byte[] payload, int flag, ArrayMap<String, String> headers) {
        // Runs on the caller's thread through doRequest, skipping call() and therefore any
        // registered ResultCallback.
        return RequestTask.execute(this.new RequestTask(action, payload, flag, headers));
    }

    public HttpResult requestSync(String action, byte[] payload, int flag) {
        return RequestTask.execute(this.new RequestTask(action, payload, flag));
    }

    /**
     * status is 0 on success, -2 with no response, -5 for a non-2xx code, -6 for an empty body and
     * -3 when reading failed; httpCode keeps -1 unless set.
     */
    public static class HttpResult {
        public int status = -1;
        public int httpCode = -1;
        /** 请求成功的话 body一定不会为null */
        public byte[] body;
        public String error;
    }

    public class RequestTask implements Callable<HttpResult> {
        public String url;
        public byte[] body;
        public int type;
        public ArrayMap<String, String> headers;

        public RequestTask(String action, byte[] payload, int flag) {
            url = action;
            body = payload;
            type = flag;
        }

        public RequestTask(String action, byte[] payload, int flag, ArrayMap<String, String> ext) {
            url = action;
            body = payload;
            type = flag;
            if (ext != null) {
                // Copied so later changes to the caller's map do not affect this task.
                headers = new ArrayMap<>(ext);
            }
        }

        /** 执行请求 */
        public static HttpResult execute(RequestTask request) {
            return request.doRequest();
        }

        /** 从应答中读取数据 */
        public final byte[] readStream(InputStream is) {
            if (is == null) {
                return null;
            }

            // Must mirror encodePayload: type 1 inflates, type 2 gunzips and any other type reads
            // the raw bytes.
            switch (type) {
                case 1:
                    return StreamUtils.inflate(is);
                case 2:
                    return StreamUtils.gunzip(is);
                default:
                    return StreamUtils.readAll(is);
            }
        }

        /**
         * 转换请求数据
         */
        public final byte[] encodePayload(byte[] data) {
            if (data == null) {
                return null;
            }

            // Type 1 calls deflate and then withShortLength, type 2 calls writeChunk(5, 94), and
            // other types pass the bytes through ByteEncoder unchanged.
            ByteEncoder coder = new ByteEncoder(data);
            switch (type) {
                case 1:
                    coder.deflate();
                    coder.withShortLength();
                    return coder.getBytes();
                case 2:
                    coder.writeChunk(5, 94);
                    return coder.getBytes();
                default:
                    return coder.getBytes();
            }
        }

        /** 类型 4、5 使用 GET，其余使用 POST */
        public final int requestKind() {
            switch (type) {
                case 4:
                case 5:
                    return 1;
                default:
                    return 0;
            }
        }

        public final void onResponse(Response response) {
        }

        public final HttpResult doRequest() {
            OkHttpClient client = LambdaBase.getClient();
            Request.Builder builder = new Request.Builder();
            /** add injected headers */
            HeaderInjector.inject(context, builder);
            // Added with addHeader after the injected headers, so a same-named header is appended
            // rather than replacing the injected one.
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    builder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }

            HttpResult result = new HttpResult();
            // GET is used for types 4 and 5, and then the payload is not sent at all.
            if (requestKind() == 1) {
                builder.url(url);
            } else {
                byte[] buf = encodePayload(body);
                RequestBody reqBody = RequestBody.create(MEDIA_TYPE, buf);
                builder.url(url).post(reqBody);
            }

            Request request = builder.build();
            Response response = null;
            // Every exception is caught; the error text and mapped code are kept and the null
            // response below ends with status -2.
            try {
                response = LambdaBase.execute(client, request);
            } catch (Exception error) {
                result.error = error.toString();
                handleException(result, error);
            }

            if (response == null) {
                result.status = -2;
                return result;
            }
            onResponse(response);

            int httpCode = response.code();
            // A reported code of -1 is stored as -2.
            result.httpCode = httpCode == -1 ?
            -2: httpCode;
            // Only 2xx counts as success, e.g. 204 gives status 0 while 304 or 500 give -5.
            result.status = httpCode >= HttpURLConnection.HTTP_OK &&
            httpCode < HttpURLConnection.HTTP_MULT_CHOICE ? 0 : -5;

            if (result.status != 0) {
                // Closed here because the body is never read on this path.
                response.close();
                return result;
            }


            FilterInputStream inputStream = null;
            try {
                ResponseBody body = response.body();
                CountingInputStream countingStream = new CountingInputStream(body.byteStream());
                // The gzip layer is removed before readStream, so type-specific decoding such as
                // inflate sees the unzipped bytes.
                if (LambdaBase.isGzip(response)) {
                    inputStream = new GZIPInputStream(countingStream);
                } else {
                    inputStream = countingStream;
                }
                byte[] buf = readStream(inputStream);
                result.body = buf;
                // A null or zero-length body turns an otherwise successful request into status -6.
                result.status = (buf == null) || (buf.length <= 0) ? -6 : 0;
                response.close();
            } catch (Exception error) {
                // A failure while reading or decoding keeps the HTTP code but marks the result -3.
                result.status = -3;
            } finally {
                IoUtils.close(inputStream);
            }

            return result;
        }

        @Override
        public HttpResult call() throws Exception {
            HttpResult result;
            try {
                result = doRequest();
            } catch (Exception error) {
                result = new HttpResult();
                result.status = -3;
            }
            ResultCallback cb = null;
            if (!TextUtils.isEmpty(url)) {
                cb = callbacks.get(url);
            }
            if (cb != null) {
                cb.onResult(result);
            }
            return result;
        }
    }
}
