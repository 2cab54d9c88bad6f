/*
 * log accepts a message and does nothing with it.
 */
package app.camera.util;

public class Logger2 {
    public static void log(String msg) {
    }
}
