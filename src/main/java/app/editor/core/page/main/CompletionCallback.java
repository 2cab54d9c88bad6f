package app.editor.core.page.main;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An edit session: whether it opened without a photo, and the worker that loads and saves its photo. */
public final class CompletionCallback {
    public final boolean emptyPath;
    private final Worker worker = new Worker();
    private boolean released;

    public CompletionCallback(boolean emptyPath) {
        this.emptyPath = emptyPath;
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
