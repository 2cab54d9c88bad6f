/*
 * Makes pool threads with numbered names and applies a fixed Android scheduling priority to each
 * one when that thread starts running.
 */
package app.concurrent.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    public final int priority;
    public final String name;
    public final AtomicInteger threadNumber = new AtomicInteger();

    public PriorityThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Numbering starts at 0, so threads get names such as name-0 and name-1 in creation order.
        return new Thread(r, name + "-" + threadNumber.getAndIncrement()) {
            @Override
            public void run() {
                // Called inside run so that it sets the priority of the new thread itself rather
                // than of the thread calling newThread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
