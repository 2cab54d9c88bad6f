/*
 * Checked exception whose message puts "no permission" before the inherited detail.
 */
package app.camera.util;

public class NoPermissionException extends Exception {
    @Override
    public String getMessage() {
        return "no permission" + super.getMessage();
    }
}
