package app.stats;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The single background thread that stats and config writes run on, in order. */
public final class AsyncExecutors {

    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "stats-async");
                    thread.setDaemon(true);
                    return thread;
                }
            });

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    private AsyncExecutors() {
    }
}
