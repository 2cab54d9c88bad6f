/*
 * Null-check helpers that either throw NullPointerException or report the result, with messages
 * built by String.format.
 */
package app.util.check;

import androidx.annotation.Nullable;

import java.util.IllegalFormatException;

import app.link.route.deeplink.StringDecoder;

public final class Preconditions2 {

    static {
        StringDecoder.decode("");
    }

    /**
     * Non-null returns true; null throws when checked is true and returns false otherwise.
     */
    public static boolean check(
            Object reference,
            boolean checked,
            String errorMessageTemplate,
            Object... errorMessageArgs) {
        if (reference == null) {
            String format = format(errorMessageTemplate, errorMessageArgs);
            if (checked) {
                throw new NullPointerException(format);
            }
            return false;
        }
        return true;
    }

    public static String format(String template, Object... args) {
        template = String.valueOf(template); // null -> "null"
        try {
            // Example: format("%d items", 3) gives "3 items", while format("%d", "x") raises
            // IllegalFormatConversionException, caught below, so "%d" comes back unchanged.
            template = String.format(template, args);
        } catch (IllegalFormatException e) {
            // malformed template: keep it unformatted
        }
        return template;
    }

    /**
     * Always throws for null, since checked is passed as true.
     */
    public static void checkNotNull(@Nullable Object object) {
        check(
                object,
                true,
                StringDecoder.decode(""),
                "");
    }
}
