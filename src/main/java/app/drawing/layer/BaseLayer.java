package app.drawing.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import app.ads.filter.ImageAdjustments;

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
    // the layered sticker view's kind of layer (1 the main cutout, 3 the effects layer, 4/5 a custom/plain watermark)
    public int type;
    public boolean deleted;
    // the id of the layer this one belongs to (a mask's picture layer), 0 for none
    public int groupId;
    public boolean pinnedFirst;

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

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getGroupId() {
        return groupId;
    }

    /** Whether the layer goes below all others when it is added. */
    public boolean isPinnedFirst() {
        return pinnedFirst;
    }

    /** Whether a moved layer snaps to the picture's edges. */
    public boolean isEdgeSnapEnabled() {
        return true;
    }

    public float getScaledWidth(Matrix m) {
        return getWidth() * matrixScale(m);
    }

    public float getScaledHeight(Matrix m) {
        return getHeight() * matrixScale(m);
    }

    /** The layer's middle in its own pixels. */
    public void getCenterPoint(PointF out) {
        out.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** The layer's middle on the canvas, through the buffers given. */
    public void computeMappedCenter(PointF out, float[] src, float[] dst) {
        getCenterPoint(out);
        src[0] = out.x;
        src[1] = out.y;
        matrix.mapPoints(dst, src);
        out.set(dst[0], dst[1]);
    }

    /** The corners in the layer's own pixels: top left, top right, bottom left, bottom right. */
    public void getBoundPoints(float[] points) {
        points[0] = 0;
        points[1] = 0;
        points[2] = getWidth();
        points[3] = 0;
        points[4] = 0;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
    }

    public void mapPoints(float[] dst, float[] src) {
        matrix.mapPoints(dst, src);
    }

    /** The rectangle around the layer as the given matrix would place it. */
    public void getBoundRect(Matrix m, RectF out) {
        out.set(0, 0, getWidth(), getHeight());
        m.mapRect(out);
    }

    /** An effect's settings taken onto the layer (its element's adjustments). */
    public void setEffect(ImageAdjustments effect) {
        if (inputBitmap != null) {
            inputBitmap.adjust = effect;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
