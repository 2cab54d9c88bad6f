/*
 * Reads the monotonic elapsed-realtime clock and converts its stamps to wall-clock milliseconds.
 */
package app.imageload;

import android.os.SystemClock;

public final class Clock {
    public static final Clock INSTANCE = new Clock();

    public final long now() {
        return SystemClock.elapsedRealtime();
    }

    public final long elapsedSince(long start) {
        return this.now() - start;
    }

    /** The wall-clock time of an elapsed-realtime stamp. */
    public final long toEpochMillis(long elapsedRealtime) {
        // Example: now 10,000 and stamp 4,000 give 6,000 elapsed, so a wall clock of 1,000,000
        // yields 994,000.
        return System.currentTimeMillis() - elapsedSince(elapsedRealtime);
    }
}
