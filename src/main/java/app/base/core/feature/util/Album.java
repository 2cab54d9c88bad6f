package app.base.core.feature.util;

import android.os.SystemClock;

/** Lets a tap through unless it repeats the last one let through within half a second. */
public final class Album {
    static final long INTERVAL = 500L;
    public static long lastTime = -INTERVAL;

    private Album() {
    }

    public static synchronized boolean isEnabled() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < INTERVAL) {
            return false;
        }
        lastTime = now;
        return true;
    }
}
