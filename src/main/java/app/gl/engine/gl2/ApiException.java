/*
 * Holds one layer's drawing state (alpha, blend mode, transform, bitmap) and pushes it into a
 * Renderer's adapter when drawn. Three matrices are built lazily and cached: an orientation matrix
 * from the bitmap, a fit matrix from the edit mode's size, and a combined matrix of fit, transform
 * and renderer size. drawWith hands the canvas a callback that calls apply. clear discards only
 * the combined matrix.
 */
package app.gl.engine.gl2;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.gl.geometry.Matrix2D;
import app.gl.geometry.Size2;

public final class ApiException {
    public float alpha;
    public Matrix2D cachedMatrix;
    public Matrix2D matrix;

    public EditMode editMode;
    public boolean enabled;
    public Matrix2D transform;
    public BlendMode blendMode;
    public Renderer adapter;
    public Bitmap bitmap;
    public Matrix2D bitmapMatrix;

    public final void apply(Renderer canvas) {
        // Only ALPHA mode uses the stored alpha; every other mode explicitly sets full opacity of
        // 1.0.
        if (blendMode == BlendMode.ALPHA) {
            canvas.getAdapter().getEditMode().setAlpha(this.alpha);
        } else {
            canvas.getAdapter().getEditMode().setAlpha(1.0f);
        }

        // The orientation matrix is passed as the matrix and the combined matrix as the transform;
        // setBlend receives the edit mode's count.
        canvas.getAdapter().getEditMode().setMatrix(getCachedMatrix());
        canvas.getAdapter().getEditMode().setTransform(getSyncedMatrix());
        canvas.getAdapter().setBlend(getCount());
    }

    /**
     * Resets only the combined matrix, so the next getSyncedMatrix recomputes it after the
     * transform or adapter has changed; the fit and orientation matrices stay cached.
     */
    public final void clear() {
        this.matrix = null;
    }

    /**
     * Built once from the edit mode's size; clear does not reset it, so later size changes are not
     * reflected.
     */
    public final Matrix2D getMatrix() {
        if (this.cachedMatrix == null) {
            final Size2 size = getEditModeHolder().getSize();
            cachedMatrix = AppConfig2.INSTANCE.createFitMatrix(size);
        }

        final Matrix2D result = this.cachedMatrix;
        Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * Without an adapter this returns IDENTITY and caches nothing; otherwise the product of fit
     * matrix, transform and renderer size is cached until clear.
     */
    public final Matrix2D getSyncedMatrix() {
        Matrix2D result;
        synchronized (this) {
            if (getAdapter() != null) {
                if (this.matrix == null) {
                    final Matrix2D matrix = getMatrix().multiply(getTransform());
                    Renderer renderer = getAdapter();
                    Intrinsics.checkNotNull(renderer);
                    this.matrix = matrix.multiply(renderer.getSize());
                }

                final Matrix2D synced = this.matrix;
                Intrinsics.checkNotNull(synced);
                return synced;
            }

            result = Matrix2D.IDENTITY;
        }
        return result;
    }

    public final int getCount() {
        return getEditModeHolder().getCount();
    }

    /**
     * Builds and caches the bitmap-orientation matrix in bitmapMatrix, not in cachedMatrix.
     */
    public final Matrix2D getCachedMatrix() {
        if (this.bitmapMatrix == null) {
            bitmapMatrix = AppConfig2.INSTANCE.createMatrix(getEditModeHolder().getBitmap().getOrientation(), true);
        }

        final Matrix2D result = this.bitmapMatrix;
        Intrinsics.checkNotNull(result);
        return result;
    }

    /**
     * Draws nothing when no adapter is set; otherwise the callback re-reads the adapter when it
     * runs and applies this layer's state to it.
     */
    public final void drawWith(BaseListAdapter canvas, boolean resize) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        if (this.adapter == null) {
            return;
        }

        canvas.drawWith(resize, () -> {
            ApiException self = ApiException.this;
            Renderer renderer = self.getAdapter();
            Intrinsics.checkNotNull(renderer);
            self.apply(renderer);
            return Unit.INSTANCE;
        });
    }

    public final BlendMode getBlendMode() {
        return blendMode;
    }

    public final boolean isFlag() {
        return enabled;
    }

    public final float getAlpha() {
        return alpha;
    }

    /**
     * Wraps whatever bitmap is set at the first call; assigning a new bitmap later does not
     * rebuild the edit mode.
     */
    public final EditMode getEditModeHolder() {
        if (editMode == null) {
            editMode = new EditMode(bitmap, null, 2, null);
        }

        EditMode result = editMode;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final Matrix2D getTransform() {
        return this.transform;
    }

    public final Renderer getAdapter() {
        return this.adapter;
    }
}
