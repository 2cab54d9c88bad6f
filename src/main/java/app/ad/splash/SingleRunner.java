package app.ad.splash;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs the attribution-complete work once per process, whichever path reaches it first. */
public final class SingleRunner {
    public static final SingleRunner INSTANCE = new SingleRunner();

    private final AtomicBoolean done = new AtomicBoolean(false);

    private SingleRunner() {
    }

    public final void execute(UserAttribution.UserAttr attr, Function1<UserAttribution.UserAttr, Unit> block) {
        if (done.compareAndSet(false, true)) {
            block.invoke(attr);
        }
    }
}
