package app.crash.core;

/** Told of a crash by {@link app.crash.core.extra.ChainedCrashHandler}. */
public interface CrashListener {

    boolean canHandle(Thread thread, Throwable ex);

    void afterCrash();
}
