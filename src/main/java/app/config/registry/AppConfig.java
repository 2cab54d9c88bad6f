package app.config.registry;

import java.util.ArrayList;
import java.util.List;

import app.editor.core.page.main.CompletionCallback;

/** The edit sessions open now: an editor registers its session on open and takes it off on close. */
public final class AppConfig {
    private static final List<CompletionCallback> callbacks = new ArrayList<>();

    private AppConfig() {
    }

    public static synchronized void register(CompletionCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregister(CompletionCallback callback) {
        callbacks.remove(callback);
    }
}
