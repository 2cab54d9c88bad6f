package app.drawing.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/** A Drawable placed on the sticker canvas by its own matrix (the handle icons around a sticker). */
public class AdManager {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public AdManager(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public int getLayerType() {
        return 0;
    }

    public void draw(@NonNull Canvas canvas, int alpha) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
