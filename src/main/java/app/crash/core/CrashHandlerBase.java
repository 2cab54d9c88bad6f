package app.crash.core;

/**
 * One step of crash handling. When a thread dies, {@link CrashSdk} first asks every handler whether
 * it takes the crash over ({@link #decideAction}); if none does, each handler adds what it knows to
 * the crash report ({@link #onCrash(CrashReport2, Thread, Throwable)}).
 */
public abstract class CrashHandlerBase {

    public enum CrashAction {
        /** Record the crash and let the process die as it would. */
        DEFAULT,
        /** The handler dealt with it: the process goes on. */
        HANDLED
    }

    public CrashAction decideAction(Thread thread, Throwable ex) {
        return onCrash(thread, ex);
    }

    public CrashAction onCrash(Thread thread, Throwable ex) {
        return CrashAction.DEFAULT;
    }

    public void onCrash(CrashReport2 report, Thread thread, Throwable ex) {
        handleCrash(report, thread, ex);
    }

    public void handleCrash(CrashReport2 report, Thread thread, Throwable ex) {
    }
}
