package app.config.main.app;

import app.stats.events.PermissionReporter;

/** The event log that the module start registers for the app's config module. */
public final class EventRegistry {
    public static final EventRegistry INSTANCE = new EventRegistry();

    public PermissionReporter reporter;

    private EventRegistry() {
    }

    public final void register(PermissionReporter reporter) {
        this.reporter = reporter;
    }
}
