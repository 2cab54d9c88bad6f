package app.net.api;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Response;
import threading.util.ThreadUtils;

public final class LambdaBase {
    private LambdaBase() {
    }

    /** A dispatcher for uploads: threads made on demand and let go after a minute. */
    public static Dispatcher createDispatcher() {
        return new Dispatcher(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), ThreadUtils.newThreadFactory("api-upload", false)));
    }

    public static boolean isGzipResponse(Response response) {
        return "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
    }
}
