/*
 * Static rate limiters that pass a call only when enough wall-clock time has passed since the last
 * pass, and update their timestamp on each pass.
 */
package app.camera.util;

public class TimeThrottle {

    public static long lastThrottledTime = 0L;

    public static long lastCheckedTime = 0L;


    /**
     * Uses the absolute gap, which must strictly exceed duration. Example with 500: pass at 10,000
     * ms, fail at 10,500, pass at 10,501.
     */
    public static boolean passesThrottle(long duration) {
        long now = System.currentTimeMillis();

        if (Math.abs(now - lastThrottledTime) > duration) {
            lastThrottledTime = now;
            return true;
        } else {
            return false;
        }
    }

    public static boolean passesTwoSecondThrottle() {
        long now = System.currentTimeMillis();

        if (Math.abs(now - lastCheckedTime) > 2 * /* SECOND */ 1000L) {
            lastCheckedTime = now;
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns true if more than half a second has passed since {@link #passesThrottle(long)} last passed.
     */
    public static boolean passesHalfSecondThrottle() {
        // Shares lastThrottledTime with every other passesThrottle caller, so a pass here also
        // restarts their window.
        return passesThrottle(/* HALF */ 500L);
    }


}
