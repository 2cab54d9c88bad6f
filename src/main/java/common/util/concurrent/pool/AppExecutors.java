package common.util.concurrent.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's shared worker pools. */
public final class AppExecutors {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public static ExecutorService io() {
        return IO;
    }
}
