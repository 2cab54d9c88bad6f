/*
 * Hands the context and a new PermissionReporterImpl to AccountManager2's setup, through one
 * shared instance.
 */
package app.core.main.module.core.cache;

import android.content.Context;

import app.account.login.AccountManager2;
import app.stats.events.PermissionReporterImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AccountSetup {
    public final static AccountSetup INSTANCE = new AccountSetup();

    public final void init(Context context) {
        // Throws at once on a null context, before any setup runs.
        Intrinsics.checkParameterIsNotNull(context, "context");
        AccountManager2.INSTANCE.setup(context, new PermissionReporterImpl());
    }
}
