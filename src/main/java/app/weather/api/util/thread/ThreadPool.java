/*
 * Runs background work on one shared ThreadPoolExecutor, whose threads are named by a decoded
 * prefix plus a counter starting at 0. execute passes each task straight to that executor.
 */
package app.weather.api.util.thread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.link.route.deeplink.StringDecoder;

public class ThreadPool {

    public static int maxPoolSize = 100;
    public static int keepAliveTime = 10000;
    public static int corePoolSize = 5;

    public static BlockingQueue workQueue = new ArrayBlockingQueue(10);

    public static ThreadFactory threadFactory = new ThreadFactory() {

        public final AtomicInteger threadCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, StringDecoder.decode("") + threadCount.getAndIncrement());
        }
    };


    /**
     * Declared after the size fields so that static initialization reads their values, and later
     * changes to those public fields do not resize the executor. With 5 core threads and a queue
     * of 10, the sixteenth concurrent task starts a sixth thread. Once 100 threads are busy and 10
     * tasks are queued, execute throws RejectedExecutionException.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveTime, TimeUnit.SECONDS,
            workQueue, threadFactory);


    public static void execute(Runnable runnable){
        executor.execute(runnable);
    }

}
