package app.main.core.feature.sticker.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.drawing.layer.BaseLayer;
import app.main.core.feature.data.watermark.model.WatermarkBean;

/** The photo edit page's watermark: the watermark's picture drawn through its matrix. */
public class WatermarkLayer extends BaseLayer {
    public final WatermarkBean watermark;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public WatermarkLayer(WatermarkBean watermark, Bitmap bitmap) {
        this.watermark = watermark;
        setBitmap(bitmap);
    }

    public WatermarkBean getWatermark() {
        return watermark;
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || hidden) return;
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }
}
