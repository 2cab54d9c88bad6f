package app.client.core.feature.permission;

import app.stats.events.AnalysticsKt;

/** Reports how the permission page was left through its button. */
public final class ClientAccountManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final void track(int action) {
            AnalysticsKt.logPlainEvent("access_permission_done", action);
        }
    }
}
