/*
 * Checked exception type with no members of its own.
 */
package app.camera.core.capture.lib.device;

public class AdEventCallback extends Exception {
}
