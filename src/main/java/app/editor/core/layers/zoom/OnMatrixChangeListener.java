package app.editor.core.layers.zoom;

import android.graphics.RectF;

/** Told the picture's display rectangle when the view's zoom or drag moves it. */
public interface OnMatrixChangeListener {
    void onMatrixChanged(RectF rect);
}
