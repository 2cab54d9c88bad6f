package app.editor.core.layers.sticker.model;

import android.graphics.Matrix;
import android.graphics.PointF;

import app.drawing.layer.BaseLayer;

/** Another layer a moved layer may snap onto: its centre, turn and size on the view as it is now. */
public class SnapTarget {
    public BaseLayer layer;

    public void setLayer(BaseLayer layer) {
        this.layer = layer;
    }

    public PointF getCenter() {
        return layer.getCenter();
    }

    public float getRotation() {
        return layer.getRotation(layer.getMatrix());
    }

    public float getScaledWidth() {
        return layer.getScaledWidth(layer.getMatrix());
    }

    public float getScaledHeight() {
        return layer.getScaledHeight(layer.getMatrix());
    }
}
