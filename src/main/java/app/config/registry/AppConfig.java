package app.config.registry;

import java.util.ArrayList;
import java.util.List;

/** The edit sessions open now: an editor registers its session (or its menu model) on open and takes it off on close. */
public final class AppConfig {
    private static final List<Object> callbacks = new ArrayList<>();

    private AppConfig() {
    }

    public static synchronized void register(Object callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregister(Object callback) {
        callbacks.remove(callback);
    }
}
