/*
 * Preset Shape named "Plane", built from a fresh PlaneParams and a PlaneSize of 1 by 1.
 */
package app.gl2;

public final class PlaneShape extends Shape {
    public PlaneShape() {
        super("Plane", new PlaneParams(), new PlaneSize(1,1));
    }
}
