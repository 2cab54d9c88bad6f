package app.editor.core.layers.gl.helper;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import app.editor.core.layers.zoom.OnMatrixChangeListener;
import app.editor.core.layers.zoom.OnScaleChangeListener;
import app.editor.core.layers.zoom.OnViewDragListener;
import app.editor.core.layers.zoom.ScaleCallback;

/**
 * The layered sticker view's picture on screen: fitted in the middle of the view, then zoomed by two fingers
 * (from 1 to 4 times) and dragged by one while zoomed. It keeps the picture's matrix and its rectangle on the view.
 */
public class MatrixHelper {
    public static final float MAX_SCALE = 4.0F;
    public final View view;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix zoomMatrix = new Matrix();
    public final Matrix imageMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public Bitmap bitmap;
    public boolean zoomable = true;
    public boolean eraserMode;
    public int pointerCount;
    public float lastX;
    public float lastY;
    public float lastSpan;
    public OnMatrixChangeListener matrixChangeListener;
    public OnScaleChangeListener scaleChangeListener;
    public OnViewDragListener dragListener;

    public MatrixHelper(View view) {
        this.view = view;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean hasImage() {
        return bitmap != null;
    }

    /** The picture fitted again in the middle of the view, unzoomed. */
    public void update() {
        zoomMatrix.reset();
        baseMatrix.reset();
        if (bitmap != null && view.getWidth() > 0 && view.getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        onChanged();
    }

    public Matrix getImageMatrix() {
        imageMatrix.set(baseMatrix);
        imageMatrix.postConcat(zoomMatrix);
        return imageMatrix;
    }

    public RectF getDisplayRect() {
        if (bitmap == null) {
            return null;
        }
        displayRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(displayRect);
        return displayRect;
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, ScaleCallback callback) {
        float factor = Math.max(1.0F, Math.min(MAX_SCALE, scale)) / getScale();
        zoomMatrix.postScale(factor, factor, view.getWidth() / 2.0F, view.getHeight() / 2.0F);
        onChanged();
        if (callback != null) {
            callback.onScaled(getScale());
        }
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    public void setPointerCount(int pointerCount) {
        this.pointerCount = pointerCount;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        scaleChangeListener = listener;
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        dragListener = listener;
    }

    /** Two fingers zoom the picture about their middle; one finger drags it while it is zoomed (not while erasing). */
    public boolean onTouch(MotionEvent event) {
        if (!zoomable || bitmap == null) {
            return false;
        }
        int count = event.getPointerCount();
        float x = count > 1 ? (event.getX(0) + event.getX(1)) / 2 : event.getX();
        float y = count > 1 ? (event.getY(0) + event.getY(1)) / 2 : event.getY();
        float span = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (count > 1 && lastSpan > 0) {
                float factor = span / lastSpan;
                float scale = getScale();
                factor = Math.max(1.0F, Math.min(MAX_SCALE, scale * factor)) / scale;
                zoomMatrix.postScale(factor, factor, x, y);
                if (scaleChangeListener != null) {
                    scaleChangeListener.onScaleChange(factor, x, y);
                }
                onChanged();
            } else if (count == 1 && !eraserMode && getScale() > 1.0F) {
                zoomMatrix.postTranslate(x - lastX, y - lastY);
                if (dragListener != null) {
                    dragListener.onDrag(x - lastX, y - lastY);
                }
                onChanged();
            }
        }
        boolean pointerUp = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
        // a finger lifted: the next move goes on from the finger that stays
        int stays = pointerUp && count == 2 ? 1 - event.getActionIndex() : -1;
        lastX = stays >= 0 ? event.getX(stays) : x;
        lastY = stays >= 0 ? event.getY(stays) : y;
        lastSpan = pointerUp ? 0 : span;
        return true;
    }

    public void onChanged() {
        view.invalidate();
        if (matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }
}
