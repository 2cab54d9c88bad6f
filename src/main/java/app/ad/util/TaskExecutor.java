/*
 * Builds thread pools whose threads are named by a prefix. EXECUTOR is one shared pool created
 * when the class loads.
 */
package app.ad.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ads.splash.RejectionHandler;

import app.link.route.deeplink.StringDecoder;

public class TaskExecutor {

    public static final ThreadPoolExecutor EXECUTOR = createExecutor(StringDecoder.decode(""), 2, 20);

    public static ThreadPoolExecutor createExecutor(String prefix, int corePoolSize, int maxPoolSize) {
        // The queue holds 10 tasks. Threads beyond the core size start only once the queue is
        // full, and a keep-alive of 0 ends idle extra threads at once. When all threads are busy
        // and the queue is full, the RejectionHandler receives the task.
        return new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(10),
                new NamedThreadFactory(prefix),
                new RejectionHandler());
    }

}
