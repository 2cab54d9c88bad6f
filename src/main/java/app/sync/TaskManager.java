package app.sync;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the cloud sync's file work, one task at a time, off the main thread. */
public final class TaskManager {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskManager() {
    }

    public static final class Holder {
        private static final TaskManager INSTANCE = new TaskManager();

        public static TaskManager get() {
            return INSTANCE;
        }
    }
}
