package app.util;

import android.text.TextUtils;

/** Messages the ad adapters log and report: the ad source's tag, then the message. */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    public static String format(String tag, String message) {
        if (TextUtils.isEmpty(tag)) return message;
        return tag + " " + message;
    }

    public static String formatMessage(String tag, String message) {
        return format(tag, message);
    }

    public static String buildMessage(String tag, String message) {
        return format(tag, message);
    }

    public static String combine(String tag, String message) {
        return format(tag, message);
    }

    public static String joinMessage(String tag, String message) {
        return format(tag, message);
    }

    public static String withTag(String tag, String message) {
        return format(tag, message);
    }

    public static String wrapMessage(String tag, String message) {
        return format(tag, message);
    }

    /** True when a value is given. */
    public static boolean check(String value) {
        return !TextUtils.isEmpty(value);
    }
}
