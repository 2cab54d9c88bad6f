package app.main.core.feature.sticker.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.drawing.layer.BaseLayer;
import app.main.core.feature.media.LayerData;

/** A picture sticker on the photo edit page: its picture drawn through its matrix. */
public class ImageLayer extends BaseLayer {
    public final LayerData item;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageLayer(LayerData item, Bitmap bitmap) {
        this.item = item;
        setBitmap(bitmap);
    }

    public LayerData getItem() {
        return item;
    }

    public void reset() {
        setMatrix(new Matrix());
    }

    public void setScale(float scale) {
        Matrix m = new Matrix(getMatrix());
        float current = getScale();
        if (current > 0) {
            m.preScale(scale / current, scale / current);
        }
        setMatrix(m);
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || !isVisible()) return;
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }
}
