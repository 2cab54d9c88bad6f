/*
 * Picks pseudo-random ints in a half-open range from one Random shared by the whole process.
 */
package internal.util;

import java.util.Random;

public class Randoms {
    public static final Random RANDOM = new Random();

    /**
     * Returns a pseudo-random number between start (inclusive) and end (exclusive).
     * Returns start if start == end.
     *
     * @param start Start value of range (inclusive).
     * @param end   End value of range (exclusive).
     * @return Pseudo-random number.
     * @throws IllegalArgumentException If start or end is negative or if start value is larger than the end value.
     */
    public static int nextInt(int start, int end) {
        // Both checks run before any draw, so a bad range never reaches Random.
        Preconditions2.checkArgument(end >= start,
                "Start value must be smaller or equal to end value.");
        Preconditions2.checkArgument(start >= 0, "Both range values must be non-negative.");

        // Returning early avoids Random.nextInt(0), which throws.
        if (start == end) {
            return start;
        }

        // For start 3 and end 7, nextInt(4) yields 0 to 3, giving 3 to 6.
        return start + RANDOM.nextInt(end - start);
    }
}
