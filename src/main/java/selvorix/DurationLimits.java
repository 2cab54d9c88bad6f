package selvorix;

/** The longest and shortest range the video trimmer lets the user choose (milliseconds). */
public final class DurationLimits {
    private static long maxTime;
    private static long minTime;

    private DurationLimits() {
    }

    public static long getMaxTime() {
        return maxTime;
    }

    public static void setMaxTime(long millis) {
        maxTime = millis;
    }

    public static long getMinTime() {
        return minTime;
    }

    public static void setMinTime(long millis) {
        minTime = millis;
    }

    /** The length past which the trimmer warns: the longest range. */
    public static long getDurationLimit() {
        return maxTime;
    }
}
