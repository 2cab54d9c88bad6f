package app.net;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * A request of the HTTP layer: its own body, URL and headers, and an interceptor on the client
 * that HttpRequest builds for it. The setting {@link #SERVER_PROPERTY} (a system property such as
 * http://127.0.0.1:8080) points every request at that server instead of the one the code names.
 */
public abstract class BaseRequestBody extends RequestBody implements Interceptor {
    public static final String SERVER_PROPERTY = "app.net.server";

    public HttpRequest<?> networkLayer;
    public boolean invokeFlag;

    public abstract String getModuleName();

    public abstract String getServerUrl();

    /** The setting that names this request's server; a request for another server names its own. */
    public String serverProperty() {
        return SERVER_PROPERTY;
    }

    public String requestUrl() throws IOException {
        return getServerUrl();
    }

    public final HttpUrl getRequestUrl() throws IOException {
        String url = requestUrl();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        String server = System.getProperty(serverProperty());
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base != null) {
            if (parsed == null) return base;
            return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        if (parsed == null) throw new IOException("bad url: " + url);
        return parsed;
    }

    public void setNetworkLayer(HttpRequest<?> layer) {
        this.networkLayer = layer;
    }

    public Context getContext() {
        return networkLayer != null ? networkLayer.getContext() : null;
    }

    public void preBuildBody() throws IOException {
    }

    public String insertUA() {
        return null;
    }

    public void configRequestBuilder(Request.Builder builder) {
        builder.post(this);
    }

    public final void clearInvokeFlag() {
        invokeFlag = false;
    }

    public void configRequest(Context context, Request.Builder builder) {
        configRequest(builder);
    }

    public void configRequest(Request.Builder builder) {
        invokeFlag = true;
    }

    public final void checkInvokeFlag() {
        if (!invokeFlag) {
            throw new IllegalStateException(getClass().getName() + " did not call super.configRequest");
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    /** A request sent as a body. */
    public abstract static class Builder extends BaseRequestBody {
    }

    /** A request without body (GET): everything is in its URL. */
    public abstract static class RequestFailure extends BaseRequestBody {
        @Override
        public MediaType contentType() {
            return null;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
        }
    }
}
