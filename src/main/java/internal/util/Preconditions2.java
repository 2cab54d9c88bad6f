/*
 * Argument check that builds its message only when the check fails.
 */
package internal.util;

public class Preconditions2 {

    public static void checkArgument(boolean exp, String format, Object... args) {
        if (exp) return;

        // String.format runs only on failure, so passing arguments costs nothing on success.
        throw new IllegalArgumentException(String.format(format, args));
    }
}
