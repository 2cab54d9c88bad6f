package app.util;

import com.google.common.base.Optional;

/** Numbers read from text that may not hold one. */
public final class IntegerParser {

    private IntegerParser() {
    }

    public static Optional<Integer> parse(String text) {
        if (text == null) return Optional.absent();
        try {
            return Optional.of(Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }

    public static Optional<Long> parseLong(String text) {
        if (text == null) return Optional.absent();
        try {
            return Optional.of(Long.parseLong(text.trim()));
        } catch (NumberFormatException e) {
            return Optional.absent();
        }
    }
}
