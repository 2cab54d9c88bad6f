/*
 * Lazily creates one shared single-thread executor, so submitted tasks run one at a time in
 * submission order.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static ExecutorService executor;

    /**
     * Synchronized so concurrent first callers all receive the same executor.
     */
    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
