package strings;

/** Starts a StringBuilder with a given text, as the ad library's log and error lines are built. */
public final class StringUtil {

    public static StringBuilder decode(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    private StringUtil() {
    }
}
