/*
 * Eight image orientations, each mapped to a flip and rotation by OrientationKt.
 */
package app.gl.geometry;

public enum Orientation {
    UP, UP_MIRRORED, DOWN, DOWN_MIRRORED, LEFT_MIRRORED, RIGHT, RIGHT_MIRRORED, LEFT
}
