package app.editor.core.layers.sticker.icon;

import android.view.MotionEvent;

import app.camera.focus.FocusItemState;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import sugar.StickerView;

/** The copy handle: a copy of the selected picture layer is added a little below and right of it. */
public class CopyIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        BaseLayer layer = view.getHandingLayer();
        if (layer instanceof CutoutSticker) {
            FocusItemState element = layer.getLayerData() == null ? new FocusItemState() : layer.getLayerData().copy();
            CutoutSticker copy = new CutoutSticker(element, layer.getBitmap());
            copy.type = layer.type;
            copy.getMatrix().set(layer.getMatrix());
            float offset = layer.getScaledWidth(layer.getMatrix()) / 10;
            copy.getMatrix().postTranslate(offset, offset);
            copy.prepare();
            view.addLayer(copy);
            view.notifyLayerMatrixChanged(copy);
        }
    }
}
