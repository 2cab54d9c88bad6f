/*
 * Three horizontal placement choices used by FitConfig: left, center, right.
 */
package app.gl.geometry;

public enum HAlign {
    left, center, right
}
