package app.editor.core.layers.sticker.icon;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.drawing.layer.BaseLayer;
import sugar.StickerView;

/** The rotate handle: the selected layer turns a quarter clockwise about its centre. */
public class RotateIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        BaseLayer layer = view.getHandingLayer();
        if (layer != null) {
            PointF center = layer.getCenter();
            layer.getMatrix().postRotate(90.0F, center.x, center.y);
            view.notifyLayerMatrixChanged(layer);
            view.invalidate();
        }
    }
}
