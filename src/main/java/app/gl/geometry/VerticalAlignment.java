/*
 * Defines three vertical placement options: top, center and bottom.
 */
package app.gl.geometry;

public enum VerticalAlignment {
    /**
     * The constant names are lowercase, so valueOf only accepts lowercase strings.
     */
    top, center, bottom
}
