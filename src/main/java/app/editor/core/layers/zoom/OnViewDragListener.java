package app.editor.core.layers.zoom;

/** Told each step of a drag of the zoomed picture, and its end. */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);

    default void onDragEnd(float dx, float dy) {
    }
}
