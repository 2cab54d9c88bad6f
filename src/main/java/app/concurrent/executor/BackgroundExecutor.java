/*
 * Runs background work on one lazily created shared instance, which holds a bounded thread pool
 * for submitted tasks and a started HandlerThread for looper-based work. getInstance builds the
 * instance on first use, and the constructor creates both the pool and the HandlerThread. submit
 * hands a task to the pool and returns null instead of throwing when the pool is saturated.
 */
package app.concurrent.executor;

import android.os.HandlerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.link.route.deeplink.StringDecoder;

public final class BackgroundExecutor {

    public BlockingQueue<Runnable> queue = null;
    public ThreadPoolExecutor executor = null;
    public HandlerThread handlerThread;
    public static volatile BackgroundExecutor instance;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two racing first callers from each building an instance.
     */
    public static BackgroundExecutor getInstance() {
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    public static HandlerThread getHandlerThread() {
        return getInstance().handlerThread;
    }

    public BackgroundExecutor() {
        queue = new LinkedBlockingQueue<Runnable>(8);

        // Five core threads run tasks first, further tasks wait in the 8-slot queue, and only a
        // full queue adds threads up to 16. Idle extra threads exit after 30 seconds.
        executor = new ThreadPoolExecutor(5, 16, 30, TimeUnit.SECONDS, queue,
                new PriorityThreadFactory(StringDecoder.decode("FQJLMAwFR0k6Ag0="), android.os.Process.THREAD_PRIORITY_BACKGROUND));

        handlerThread = new HandlerThread(StringDecoder.decode("GR5J"));
        // Started here so callers of getHandlerThread always get a running thread whose looper is
        // available.
        handlerThread.start();
    }

    public Future<?> submit(Runnable runnable) {
        Future<?> future = null;
        // With 16 tasks running and 8 queued, a 25th submission is rejected, and callers get null
        // instead of an exception, so they must check the result.
        try {
            future = executor.submit(runnable);
        } catch (RejectedExecutionException e) {
            future = null;
        }
        return future;
    }
}
