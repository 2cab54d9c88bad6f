package app.editor.core.layers.zoom;

/** Told when a zoom set by setScale has been applied. */
public interface ScaleCallback {
    void onScaled(float scale);
}
