/*
 * Builds one shared background executor sized from the processor count, names its threads with a
 * decoded prefix plus a running counter, and drops tasks it cannot accept.
 */
package app.sdk.core.ads.splash;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.link.route.deeplink.StringDecoder;

public class ProgressRequestBody {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() { // from class: app.sdk.core.ads.splash.ProgressRequestBody.1
        public final AtomicInteger counter = new AtomicInteger();

        @Override // java.util.concurrent.ThreadFactory
        public final Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringDecoder.decode("CR9VPk0NBVgx") + this.counter.getAndIncrement());
        }
    };
    /**
     * For example, 4 processors give 4 core threads and at most 9 threads in total.
     */
    public static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    public static final LinkedBlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);
    /**
     * Threads beyond the core count start only once the 128-slot queue is full, and idle ones end
     * after one second; past that limit, ApiException discards the task.
     */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CPU_COUNT, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, new ApiException());
}
