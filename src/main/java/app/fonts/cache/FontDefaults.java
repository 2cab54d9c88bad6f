/*
 * Static values shared process-wide; ratio starts at -1, the others at defaults.
 */
package app.fonts.cache;

public class FontDefaults {
    public static float ratio = -1f;
    public static boolean enabled;
    public static long timestamp;
}
