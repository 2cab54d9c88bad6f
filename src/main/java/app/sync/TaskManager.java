package app.sync;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the cloud sync's file work, one task at a time, off the main thread; keeps the downloads by file name. */
public final class TaskManager {
    public static final Holder HOLDER = new Holder();
    /** Guards tasks. */
    public static final Object lock = new Object();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Map<String, DownloadTask> tasks = new HashMap<>();

    private TaskManager() {
    }

    public static final class Holder {
        private static final TaskManager INSTANCE = new TaskManager();

        public static TaskManager get() {
            return INSTANCE;
        }

        public static TaskManager getInstance() {
            return INSTANCE;
        }
    }
}
