/*
 * Turns one BaseRequestBody and a RequestParser into an OkHttp call. The call runs either
 * asynchronously through enqueue and RequestCallback or blocking through execute, and both end in
 * an HttpResult. The constructor uses deeplinkId to pick one of two lazily built shared base
 * clients, then derives a per-request client from it that adds the request object as an
 * interceptor, a metrics event listener and, after 20 seconds of uptime, FallbackDns. Both paths
 * build the request in createRequest and read the reply in parseResponse. Setting canceled makes
 * the next throwIfCanceled check throw ApiException.
 */
package app.net;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;
import app.network.RequestParser;
import app.net.prefs.UserAgent;
import app.net.BaseRequestBody;
import app.link.route.deeplink.StringDecoder;
import app.metrics.MetricsListenerFactory;
import monitor.metrics.MetricsManager;
import app.cache4.CacheUtil;
import monitor.network.DnsResolver;
import threading.util.ThreadUtils;

public class HttpRequest<T> {
    /**
     * Shared base clients, each built once by the first constructor that needs it and then copied
     * through newBuilder, so requests of one kind share a dispatcher, thread pool and connection
     * pool.
     */
    public static OkHttpClient defaultClient = null;
    public static OkHttpClient specialClient = null;
    public final Context context;
    public OkHttpClient client;
    public boolean retryEnabled;
    /**
     * Once true, every later throwIfCanceled call in start, execute or parseResponse throws
     * ApiException.
     */
    public boolean canceled;
    /**
     * Holds the callback of the most recent enqueue; each enqueue replaces it.
     */
    public RequestCallback activeCallback;
    public RequestParser<T> parser;
    public BaseRequestBody request;
    public ResultListener listener;

    public Context getContext() {
        return context;
    }

    /**
     * A fresh RequestCallback is made per call, so retryCount starts at zero for every enqueue.
     * Results reach resultCallback from OkHttp's callback thread, or from this thread if building
     * the request fails in start.
     */
    public void enqueue(ResultCallback<T> resultCallback) {
        HttpRequest<T>.RequestCallback h = new RequestCallback(context, request, listener, client, resultCallback, retryEnabled);
        activeCallback = h;
        h.start();
    }

    /** enqueue under the name the sync loaders call it by. */
    public void enqueue2(ResultCallback<T> resultCallback) {
        enqueue(resultCallback);
    }

    public ResultListener getListener() {
        return listener;
    }

    /**
     * Carries one asynchronous exchange and at most one retry; retryCount survives across start
     * calls, so the second failure is the one reported.
     */
    public class RequestCallback implements Callback {
        //客户端
        public OkHttpClient client;
        //重试次数
        public int retryCount;
        //结果回调
        public ResultCallback<T> callback;

        public Context context;

        public BaseRequestBody request;

        public Call call;
        //重试策略
        public boolean retryEnabled;

        public ResultListener listener;

        public RequestCallback(Context context, BaseRequestBody request, ResultListener listener,
                               OkHttpClient client, ResultCallback<T> resultCallback, boolean retryNetwork) {
            this.callback = resultCallback;
            this.client = client;
            this.retryEnabled = retryNetwork;
            this.context = context;
            this.request = request;
            this.listener = listener;
        }

        /**
         * Retries only if retry is enabled, no retry has happened yet, the network is available
         * and the error is not an ApiException. Example: a first IOException with retryEnabled
         * true sets retryCount to 1, fires onRetry and calls start again; a second failure finds 1
         * < 1 false and goes to onError. c is null when called from start.
         */
        @Override
        public void onFailure(final Call c, final IOException e) {
            //重试
            if (retryEnabled && retryCount < 1 && NetworkUtils.isNetworkAvailable(context) && !(e instanceof ApiException)) {
                retryCount++;
                if (listener != null) {
                    listener.onRetry();
                }
                start();
            } else {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        }

        @Override
        public void onResponse(final Call c, final Response response) throws IOException {
            // HTTP errors and successes are reported to the callback inside parseResponse; only an
            // ApiException thrown there is routed to onFailure, where the instanceof test stops a
            // retry and sends it to onError. Other IOExceptions are rethrown to OkHttp.
            HttpRequest.this.onResponse(response);
            try {
                parseResponse(callback, response);
            } catch (IOException e) {
                if (e instanceof ApiException) {
                    onFailure(c, e);
                } else {
                    throw e;
                }
            }
        }

        /**
         * Builds a new Request on every call, so a retry runs preBuildBody and header setup again.
         */
        public void start() {
            try {
                throwIfCanceled();
                HttpRequest.this.request.preBuildBody();
                Request req = createRequest(request);
                RequestBody body = req.body();
                if (body != null) {
                    // Computing the body length here means an exception from it is caught below
                    // and reported through onFailure before any call is enqueued.
                    body.contentLength();
                }
                throwIfCanceled();
                call = client.newCall(req);
                call.enqueue(this);
            } catch (Exception e) {
                // Every exception, ApiException included, is wrapped in a plain IOException, so
                // onFailure's ApiException test sees the wrapper rather than the cause.
                onFailure(null, new IOException(e));
            }
        }
    }

    /**
     * System DNS results go through DnsResolver.mergeAddresses. Only when the system lookup throws
     * UnknownHostException is lookupFallback tried, and the original exception is rethrown if that
     * gives null or an empty list.
     */
    public static class FallbackDns implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                List<InetAddress> names = Dns.SYSTEM.lookup(hostname);
                return DnsResolver.mergeAddresses(hostname, hostname, names);
            } catch (UnknownHostException e) {
                List<InetAddress> list = DnsResolver.lookupFallback(hostname);
                if (list != null && !list.isEmpty()) {
                    return list;
                }
                throw e;
            }
        }
    }


    public HttpRequest(Context context, BaseRequestBody request, RequestParser<T> parser) {
        this(context, request, parser, false, null);
    }


    public HttpRequest(Context context, BaseRequestBody request, RequestParser<T> parser, boolean retryNetwork) {
        this(context, request, parser, retryNetwork, null);
    }

    public HttpRequest(Context context, BaseRequestBody request, RequestParser<T> parser, boolean retryNetwork, ClientConfigurer configurer) {
        this(context, request, parser, retryNetwork, configurer, "");
    }

    public HttpRequest(Context context, BaseRequestBody baseRequest, RequestParser<T> parser, boolean retryNetwork, ClientConfigurer configurer, String deeplinkId) {
        this.context = context;
        this.retryEnabled = retryNetwork;
        this.parser = parser;
        this.request = baseRequest;
        // Links parser and network layer to the request object before any client is built.
        parser.setRequest(baseRequest);
        baseRequest.setNetworkLayer(this);
        // A deeplinkId matching the decoded value selects specialClient; any other value selects
        // defaultClient.
        if (StringDecoder.decode("").equals(deeplinkId)) {

            // 特殊网络栈了。。。
            if (specialClient == null) {
                // Zero core threads and a SynchronousQueue that holds no tasks, so each call needs
                // an idle or new thread; at most 20 threads, each exiting after 10 idle seconds.
                int corePoolSize = 0;
                int maxPoolSize = 20;
                int keepAliveTime = 10;
                TimeUnit unit = TimeUnit.SECONDS;
                SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
                ThreadFactory threadFactory = ThreadUtils.newThreadFactory(StringDecoder.decode(""), false);
                ThreadPoolExecutor executorService = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, synchronousQueue, threadFactory);
                Dispatcher dispatcher = new Dispatcher(executorService);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String paramAnonymousString, SSLSession paramAnonymousSSLSession) {
                                // Delegates to the platform's default HTTPS hostname verifier.
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramAnonymousString, paramAnonymousSSLSession);
                            }
                        })
                        .retryOnConnectionFailure(true);
                // Only AssertionError is caught; any other failure from build leaves the
                // constructor.
                try {
                    specialClient = builder.build();
                } catch (AssertionError assertionError) {
                    // 构建失败时改用明文连接配置重新构建
                    builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    specialClient = builder.build();
                }
            }
            // The per-request copy shares specialClient's pool and dispatcher but has its own
            // interceptor, listener and DNS.
            client = buildSpecialClient(baseRequest, configurer);
            // Runs only once more than 20000 ms have passed since AppUtils.getStartTime(), and
            // then repeats on every later construction.
            if (System.currentTimeMillis() - AppUtils.getStartTime() > 1000 * 20) {
                CacheUtil.installSessionCache(client.sslSocketFactory());
            }
        } else {
            // Same pool, dispatcher and timeout setup as the special branch, stored in
            // defaultClient instead.
            if (defaultClient == null) {
                int corePoolSize = 0;
                int maxPoolSize = 20;
                int keepAliveTime = 10;
                TimeUnit unit = TimeUnit.SECONDS;
                SynchronousQueue<Runnable> synchronousQueue = new SynchronousQueue<>();
                ThreadFactory threadFactory = ThreadUtils.newThreadFactory(StringDecoder.decode(""), false);
                ThreadPoolExecutor executorService = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, unit, synchronousQueue, threadFactory);
                Dispatcher dispatcher = new Dispatcher(executorService);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(new ConnectionPool(1, 1, TimeUnit.SECONDS))
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String paramAnonymousString, SSLSession paramAnonymousSSLSession) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(paramAnonymousString, paramAnonymousSSLSession);
                            }
                        })
                        .retryOnConnectionFailure(true);
                try {
                    defaultClient = builder.build();
                } catch (AssertionError assertionError) {
                    // 构建失败时改用明文连接配置重新构建
                    builder.connectionSpecs(Collections.unmodifiableList(Collections.singletonList(ConnectionSpec.CLEARTEXT)));
                    defaultClient = builder.build();
                }
            }
            // Derives the per-request client from defaultClient the same way the special branch
            // uses specialClient.
            client = buildDefaultClient(baseRequest, configurer);
            if (System.currentTimeMillis() - AppUtils.getStartTime() > 1000 * 20) {
                CacheUtil.installSessionCache(client.sslSocketFactory());
            }
        }
    }

    public final void onResponse(Response response) {
    }

    /**
     * defaultClient must already be built, which the constructor ensures. The configurer runs
     * last, so it can override the interceptor, listener or DNS set here. Example: at 15 s uptime
     * the copy keeps the base DNS; at 25 s it uses FallbackDns.
     */
    public static OkHttpClient buildDefaultClient(BaseRequestBody request, ClientConfigurer configurer) {
        OkHttpClient.Builder builder = defaultClient.newBuilder()
                .addInterceptor(request)
                .eventListenerFactory(new MetricsListenerFactory(true));
        // 服务启动超过20秒，则使用新的DNS解析
        if (System.currentTimeMillis() - AppUtils.getStartTime() > 1000 * 20) {
            builder.dns(new FallbackDns());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * Mirrors buildDefaultClient, copying specialClient instead; specialClient must already be
     * built.
     */
    public static OkHttpClient buildSpecialClient(BaseRequestBody request, ClientConfigurer configurer) {
        OkHttpClient.Builder builder = specialClient.newBuilder()
                .addInterceptor(request)
                .eventListenerFactory(new MetricsListenerFactory(true));
        // 服务启动超过20秒，则使用新的DNS解析
        if (System.currentTimeMillis() - AppUtils.getStartTime() > 1000 * 20) {
            builder.dns(new FallbackDns());
        }
        if (configurer != null) {
            configurer.configure(builder);
        }
        return builder.build();
    }

    /**
     * 构建request
     */
    public final Request createRequest(BaseRequestBody request) throws Exception {
        HttpUrl url = request.getRequestUrl();
        String systemUserAgent = UserAgent.getUserAgent(getContext());
        String frameworkUa = request.insertUA();
        String userAgent = frameworkUa != null ? systemUserAgent + StringDecoder.decode("") + frameworkUa : systemUserAgent;
        Request.Builder builder = new Request.Builder()
                .url(url)
                .cacheControl(CacheControl.FORCE_NETWORK);
        String userAgentHeader = StringDecoder.decode("");
        if (!userAgentHeader.isEmpty()) { // a hidden header name that reads empty can't be sent
            // Removing first leaves exactly one value, since addHeader appends to any existing
            // one.
            builder.removeHeader(userAgentHeader).addHeader(userAgentHeader, userAgent);
        }
        // configRequest runs between clearInvokeFlag and checkInvokeFlag; keep these three calls
        // together and in this order.
        request.configRequestBuilder(builder);
        request.clearInvokeFlag();
        request.configRequest(context, builder);
        request.checkInvokeFlag();
        return builder.build();
    }

    /**
     * Used as a cancellation checkpoint between each expensive step.
     */
    public final void throwIfCanceled() throws ApiException {
        if (canceled) {
            throw new ApiException();
        }
    }

    /**
     * Blocks until the response is read. Status -2 with the HTTP code means a code of 400 or
     * above; status -1 means an exception, with the response code or 0.
     */
    @WorkerThread
    public HttpResult<T> execute() {
        boolean retry = retryEnabled;
        Response response = null;
        HttpResult<T> result = null;
        try {
            throwIfCanceled();
            request.preBuildBody();
            Request req = createRequest(request);
            throwIfCanceled();
            response = client.newCall(req).execute();
            if (response != null) {
                int state = response.code();
                // The body is closed here because an error response never reaches the parser.
                if (isErrorCode(state)) {
                    // 请求错误
                    response.close();
                    return new HttpResult<T>(-2, state);
                }
            }
            throwIfCanceled();
            // A null callback means parseResponse only returns the result and notifies no one.
            result = parseResponse(null, response);
        } catch (Exception e) {
            // Code is 0 when the exception happened before any response arrived.
            result = new HttpResult<T>(-1, response != null ? response.code() : 0, e);
        }
        if (result.status == -1) {
            boolean retryAfterError = retryEnabled;
        }
        return result;
    }

    /**
     * Shared by both paths; resultCallback is null from execute. For codes of 400 and above it
     * returns status -2 and passes onError a RequestException built from a decoded prefix and the
     * code; otherwise the parser's result gets the HTTP code and goes to onSuccess, even if it is
     * null.
     */
    public HttpResult<T> parseResponse(ResultCallback<T> resultCallback, Response response) throws IOException {
        HttpResult<T> result = null;
        throwIfCanceled();
        ResponseBody body = response.body();
        if (body != null) {
            body.contentLength();
        }

        throwIfCanceled();
        int state = response.code();

        if (isErrorCode(state)) {
            // 请求错误
            result = new HttpResult<T>(-2, state);
            if (resultCallback != null) {
                resultCallback.onError(new RequestException(StringDecoder.decode("") + state));
            }
        } else {
            throwIfCanceled();
            result = parser.parser(response);
            if (result != null) {
                result.code = state;
            }
            if (resultCallback != null) {
                resultCallback.onSuccess(result);
            }
        }

        return result;
    }

    /**
     * Example: 404 and 500 return true, 200 and 204 return false.
     */
    public static boolean isErrorCode(int code) {
        return code >= 400;
    }

    /**
     * Sets a process-wide listener through MetricsManager rather than one for this request.
     */
    public static void setMetricsListener(MetricsListener listener) {
        MetricsManager.setListener(listener);
    }

}
