package app.core.base.puzzle.collage.layout;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/** A photo in a collage slot: its bitmap, the slot it fills (in view pixels) and how it is placed there. */
public class PieceInfo {

    public Bitmap bitmap;
    public String path;
    public final RectF area = new RectF();
    /** Rotation, mirror and flip about the slot centre, after the centre-crop fit. */
    public final Matrix transform = new Matrix();
    public float offsetX;
    public float offsetY;

    public PieceInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The matrix that draws the bitmap centre-cropped into its slot, then moved and transformed. */
    public Matrix drawMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap == null) {
            return matrix;
        }
        float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(area.centerX() - bitmap.getWidth() * scale / 2f + offsetX,
                area.centerY() - bitmap.getHeight() * scale / 2f + offsetY);
        Matrix around = new Matrix(transform);
        around.preTranslate(-area.centerX(), -area.centerY());
        around.postTranslate(area.centerX(), area.centerY());
        matrix.postConcat(around);
        return matrix;
    }
}
