package app.net.api;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.BaseRequestBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the API's JSON requests and waits for their answer. The setting
 * {@link BaseRequestBody#SERVER_PROPERTY} points them at another server, as for the HTTP layer.
 */
public final class RequestTracker {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static volatile RequestTracker instance;

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static RequestTracker getInstance() {
        if (instance == null) {
            synchronized (RequestTracker.class) {
                if (instance == null) instance = new RequestTracker();
            }
        }
        return instance;
    }

    /**
     * Sends body to url (POST, or GET for {@link #METHOD_GET}) with the given headers; null when
     * no answer came. An url that can't be parsed throws IllegalArgumentException.
     */
    public SyncResult requestSync(String url, byte[] body, int method, Map<String, String> headers) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty(BaseRequestBody.SERVER_PROPERTY);
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base != null) {
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (method == METHOD_GET) {
            builder.get();
        } else {
            builder.post(RequestBody.create(body == null ? new byte[0] : body, JSON));
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            return new SyncResult(response.code(), responseBody == null ? null : responseBody.bytes());
        } catch (IOException e) {
            return null;
        }
    }

    public static final class SyncResult {
        public final int statusCode;
        public final byte[] dataRawBytes;

        public SyncResult(int statusCode, byte[] dataRawBytes) {
            this.statusCode = statusCode;
            this.dataRawBytes = dataRawBytes;
        }
    }
}
