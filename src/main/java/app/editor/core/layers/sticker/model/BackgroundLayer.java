package app.editor.core.layers.sticker.model;

import android.graphics.Bitmap;

import app.camera.focus.FocusItemState;
import app.drawing.layer.PaintLayer;

/** The background picture as a layer, the one a background mask cuts out of. */
public class BackgroundLayer extends PaintLayer {
    public BackgroundLayer(FocusItemState element, Bitmap bitmap) {
        super(element, bitmap);
    }
}
