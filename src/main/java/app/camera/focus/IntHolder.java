/*
 * A mutable box for a single int that callers can pass around and update in place.
 */
package app.camera.focus;

public class IntHolder {

    public int value;

}
