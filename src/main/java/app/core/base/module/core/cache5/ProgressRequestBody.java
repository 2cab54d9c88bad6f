/*
 * Eager singleton whose init registers a permission reporter with CallbackHub and a checker backed
 * by PrivilegeChecker.
 */
package app.core.base.module.core.cache5;

import app.util.privilege.PrivilegeChecker;
import app.stats.events.PermissionReporterImpl;
import app.ui.base.CallbackHub;
import app.ui.base.Checker;

public final class ProgressRequestBody {
    public static final ProgressRequestBody INSTANCE;

    static {
        ProgressRequestBody helper = new ProgressRequestBody();
        INSTANCE = helper;
    }

    public final void init() {
        CallbackHub.report(new PermissionReporterImpl());
        // The checker asks PrivilegeChecker on every call, so its answer reflects the current
        // state rather than the value at init.
        CallbackHub.setChecker(new Checker() {
            @Override
            public boolean check() {
                return PrivilegeChecker.INSTANCE.isPrivileged();
            }
        });
    }
}
