package app.editor.core.layers.sticker.icon;

import android.graphics.PointF;
import android.view.MotionEvent;

import app.drawing.layer.BaseLayer;
import sugar.StickerView;

/** The flip handle: the selected layer is mirrored left to right about its centre. */
public class FlipIconEvent implements StickerIconEvent {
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
            PointF center = new PointF();
            layer.getCenterPoint(center);
            layer.getMatrix().preScale(-1.0F, 1.0F, center.x, center.y);
            view.notifyLayerMatrixChanged(layer);
            view.invalidate();
        }
    }
}
