/*
 * String helpers that treat null and empty strings alike.
 */
package internal.util;

public class Strings2 {

    /**
     * Returns the part of s before the last occurrence of o, or s itself
     * if either is null or empty or o does not occur.
     */
    public static String substringBeforeLast(String s, String o) {
        if (isNullOrEmpty(s) || isNullOrEmpty(o)) return s;
        int idx =s.lastIndexOf(o);
        if (idx == -1) return s;

        // For "a.b.c" and ".", lastIndexOf gives 3, so the result is "a.b".
        return s.substring(0, idx);
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
