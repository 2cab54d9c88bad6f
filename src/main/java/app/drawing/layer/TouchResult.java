package app.drawing.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/** The watermark layer of the sticker editor: its picture drawn by the layer matrix. */
public class TouchResult extends BaseLayer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public TouchResult(Bitmap watermark) {
        setBitmap(watermark);
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null || hidden) {
            return;
        }
        paint.setAlpha(alpha > 0 ? alpha : getAlpha());
        canvas.drawBitmap(bitmap, getMatrix(), paint);
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }
}
