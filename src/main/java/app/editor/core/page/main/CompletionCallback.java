package app.editor.core.page.main;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An edit session: whether it opened without a photo, and the worker that loads and saves its photo. */
public final class CompletionCallback {
    public final boolean emptyPath;
    private final Worker worker = new Worker();
    private boolean released;
    /** The filter group and category the editor opens its filters on (a filter-category pick), else null and 0. */
    public String filterGroup;
    public int categoryId;

    public CompletionCallback(boolean emptyPath) {
        this.emptyPath = emptyPath;
    }

    public void setFilterGroup(String filterGroup) {
        this.filterGroup = filterGroup;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public Worker getWorker() {
        return worker;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    /** Runs the session's photo work off the main thread, one job after another. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void execute(Runnable job) {
            if (!executor.isShutdown()) {
                executor.execute(job);
            }
        }

        public void cancel() {
            executor.shutdownNow();
        }
    }
}
