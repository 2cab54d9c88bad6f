package org.lorvaria.ssplib;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The ad library's worker threads: ad requests run here, off the main thread. */
public final class SspThreadExecutor {
    public static final Executor SSP_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(2, 4, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "ssp-worker");
                thread.setDaemon(true);
                return thread;
            });

    private SspThreadExecutor() {
    }
}
