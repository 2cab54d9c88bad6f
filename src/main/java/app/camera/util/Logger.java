/*
 * Static key/value and throwable logging hooks whose calls have no effect.
 */
package app.camera.util;

public class Logger {
    public static void log(String key, String value) {
    }

    public static void logError(Throwable throwable) {
    }
}
