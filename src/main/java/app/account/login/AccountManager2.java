package app.account.login;

import android.content.Context;

import app.stats.events.PermissionReporter;

/** The sign-in module's set-up from the module start: the app context and the event log its pages report to. */
public final class AccountManager2 {
    public static final AccountManager2 INSTANCE = new AccountManager2();

    public Context context;
    public PermissionReporter reporter;

    private AccountManager2() {
    }

    public final void setup(Context context, PermissionReporter reporter) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.reporter = reporter;
    }
}
