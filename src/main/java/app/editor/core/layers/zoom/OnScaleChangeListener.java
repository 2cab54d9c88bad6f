package app.editor.core.layers.zoom;

/** Told each step of a pinch zoom of the picture: the step's factor and its focus. */
public interface OnScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
