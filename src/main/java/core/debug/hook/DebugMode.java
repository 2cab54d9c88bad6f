package core.debug.hook;

import app.analytics3.AppUtils;

/** Whether the hooks log what they did: in a debug build. */
public final class DebugMode {
    public static final DebugMode INSTANCE = new DebugMode();

    private DebugMode() {
    }

    public boolean isEnabled() {
        return AppUtils.isDebug();
    }
}
