/*
 * Builds the PermissionManager instance for the given context with a PermissionReporterImpl
 * reporter; any exception during setup is swallowed, so init never throws.
 */
package app.core.base.module.core.cache5;

import android.content.Context;

import app.permission.core.PermissionManager;
import app.stats.events.PermissionReporterImpl;

public class SessionState {

    public static void init(Context context) {
        try {
            PermissionManager.PermissionManagerBuilder builder = PermissionManager.initInstance(context);
            builder.setReporter(new PermissionReporterImpl());
            builder.build();
        } catch (Exception ex) {
        }
    }

}
