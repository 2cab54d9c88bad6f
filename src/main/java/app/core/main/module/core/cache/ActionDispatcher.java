/*
 * Registers a PermissionReporterImpl with EventRegistry, and each call to init passes a new
 * instance.
 */
package app.core.main.module.core.cache;

import app.config.main.app.EventRegistry;
import app.stats.events.PermissionReporterImpl;

public final class ActionDispatcher {
    public final static ActionDispatcher INSTANCE = new ActionDispatcher();

    public final void init() {
        EventRegistry.INSTANCE.register(new PermissionReporterImpl());
    }
}
