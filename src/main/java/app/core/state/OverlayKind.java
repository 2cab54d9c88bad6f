/*
 * Overlay categories a layer can have; LayerState starts with Common.
 */
package app.core.state;

public enum OverlayKind {
    Background,
    Common,
    Magnifier,
    Watermark,
    None
}
