/*
 * Base for animated drawables whose subclasses create and start their own ValueAnimator. Every
 * animator frame calls invalidateSelf, so draw runs again with the new animated value. Alpha and
 * colour filters are ignored, and opacity is reported as transparent.
 */
package app.widget.drawable;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public abstract class Builder extends Drawable implements ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator valueAnimator;

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public boolean isProjected() {
        return true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        invalidateSelf();
    }

    /**
     * After this runs the field is null, so the subclasses' draw methods stop painting anything.
     */
    public void cancelAnimator() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
            valueAnimator.removeAllUpdateListeners();
            valueAnimator = null;
        }
    }
}
