package app.editor.core.layers.zoom;

/** Told each step of a drag of the zoomed picture. */
public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
