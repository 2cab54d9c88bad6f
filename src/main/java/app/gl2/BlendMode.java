/*
 * Seven named blending modes, as plain constants with no behavior attached.
 */
package app.gl2;

public enum BlendMode {
    ALPHA,
    MULTIPLY,
    ADD,
    DARKEN,
    COLOR,
    SCREEN,
    SOFT_LIGHT;

}
