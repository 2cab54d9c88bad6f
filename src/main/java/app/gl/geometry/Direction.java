/*
 * Names a layout axis choice: none, horizontal or vertical.
 */
package app.gl.geometry;

public enum Direction {
    none, horizontal, vertical
}
