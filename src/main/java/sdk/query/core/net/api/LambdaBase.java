/*
 * Owns one lazily built OkHttp client shared by every request, with its own small dispatcher
 * thread pool. The connect timeout comes from a cloud configuration value with a floor. Also
 * provides a plain blocking execute and a case-insensitive check for a gzip Content-Encoding
 * header.
 */
package sdk.query.core.net.api;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.Util;
import app.cloud.config.CloudStorageFacade;

public class LambdaBase {
    public static OkHttpClient client;
    public static Dispatcher dispatcher;

    public static OkHttpClient getClient() {
        if (client == null) {
            // Built on the first call only, so a later change to the configured timeout does not
            // reach an existing client.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .dispatcher(getDispatcher())
                    .connectTimeout(getTimeoutSeconds(), TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true);

            client = builder.build();
        }
        return client;
    }

    public static int getTimeoutSeconds() {
        int timeout = CloudStorageFacade.getInt("DwrJ4s", 15);
        // Values below 10 fall back to 15, e.g. 8 becomes 15 while 12 stays 12; with no value
        // stored the default is 15.
        return timeout < 10 ? 15 : timeout;
    }

    public static Response execute(OkHttpClient client, Request request) throws Exception {
        Call call = client.newCall(request);
        Response response = call.execute();
        return response;
    }

    public static boolean isGzip(Response response) {
        String encoding = response.header("Content-Encoding");
        return encoding != null && "gzip".equalsIgnoreCase(encoding);
    }

    public static Dispatcher getDispatcher() {
        if (dispatcher == null) {
            // No core threads, at most three, idle threads end after 10 seconds, and the
            // SynchronousQueue hands each task straight to a thread.
            dispatcher = new Dispatcher(new ThreadPoolExecutor(
                    0, 3, 10, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    Util.threadFactory("okHttp disk", false)));
        }
        // Reapplied on every call, including when the dispatcher already exists.
        dispatcher.setMaxRequests(3); // 最大并行
        dispatcher.setMaxRequestsPerHost(3); // 单host最大并行
        return dispatcher;
    }
}
