package selvorix;

import app.camera.util.TimeThrottle;

/** Drops a click that comes within half a second of the last accepted one. */
public final class ClickGuard {
    private ClickGuard() {
    }

    public static boolean canClick() {
        return TimeThrottle.passesHalfSecondThrottle();
    }

    public static boolean allowClick() {
        return canClick();
    }

    public static boolean isAllowed() {
        return canClick();
    }
}
