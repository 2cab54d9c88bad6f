package app.editor.ui.player.mode;

/** The mosaic panel's (PlayerPanel) drawing settings: which tool the finger draws with. */
public final class DrawingConfig {
    public enum AdManager {
        HAND,
        ERASER
    }
}
