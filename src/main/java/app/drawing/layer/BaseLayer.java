package app.drawing.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.camera.focus.FocusItemState;
import app.sticker.NameCounter;

/**
 * A layer of the sticker/cutout editor: a picture placed on the canvas by its matrix
 * (move, scale, rotate), with its edit state in {@link #inputBitmap}.
 */
public abstract class BaseLayer {
    public FocusItemState inputBitmap;
    public String layerName;
    public BaseLayer overlay;
    public PorterDuff.Mode blendMode;
    public PorterDuff.Mode blendPorterDuffMode;
    public Bitmap cachedBitmap;
    public final int id = NameCounter.nextLayerIndex();
    public String layerId;
    public boolean hidden;
    public boolean visible = true;
    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];
    public float scale = 1f;
    public float rotation;

    public abstract void draw(@NonNull Canvas canvas, int alpha);

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix m) {
        if (m != null) {
            matrix.set(m);
        }
        prepare();
    }

    /** Reads scale and rotation back out of the matrix. */
    public void prepare() {
        matrix.getValues(values);
        scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        rotation = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    public float matrixScale(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getScale() {
        return scale;
    }

    public float getRotation() {
        return rotation;
    }

    /** The rotation in degrees that the given matrix applies. */
    public float getRotation(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /** The diagonal of the layer as drawn on the canvas. */
    public float getSize() {
        return (float) Math.hypot(getWidth(), getHeight()) * scale;
    }

    public RectF getBoundRect() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public PointF getCenter() {
        RectF rect = getBoundRect();
        return new PointF(rect.centerX(), rect.centerY());
    }

    /** Whether the canvas point (x, y) falls on the layer. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }

    public int getId() {
        return id;
    }

    public boolean contains(float[] point) {
        return contains(point[0], point[1]);
    }

    public String getLayerId() {
        return layerId;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }

    public FocusItemState getLayerData() {
        return inputBitmap;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bitmap getBitmap() {
        return cachedBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    public void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    public int getWidth() {
        return getBitmapWidth();
    }

    public int getHeight() {
        return getBitmapHeight();
    }

    public int getBitmapWidth() {
        Bitmap bitmap = getBitmap();
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getBitmapHeight() {
        Bitmap bitmap = getBitmap();
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    public int getOpacity() {
        return 255;
    }

    public int getAlpha() {
        return getOpacity();
    }

    public ColorFilter getColorFilter() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public int getLayerType() {
        return getType();
    }

    public void release() {
        cachedBitmap = null;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
