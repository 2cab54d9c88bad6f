/*
 * Draws a rounded rectangle that pulses around its bounds, plus a larger fading ring while the
 * pulse expands. The animator runs from 0 to 1 and back forever, and each frame redraws.
 * onBoundsChange turns the size into pulse amounts, and draw scales those by the animated value.
 */
package app.widget.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class RoundRectPulseDrawable extends Builder {

    public final float widthScale;
    public final float heightScale;
    public final int cornerRadius;
    public final Paint paint;
    public float boundsWidth;
    public float boundsHeight;

    public float lastValue;
    public float pulseWidth;
    public float pulseHeight;

    public RoundRectPulseDrawable(float widthScale, float heightScale, int color, int cornerRadius, int interval) {
        // A scale below 1 falls back to the default: 1.2 for height and 1.1 for width.
        if (heightScale < 1) {
            heightScale = 1.2f;
        }
        if (widthScale < 1) {
            widthScale = 1.1f;
        }
        // Only the part above 1 is kept, as a fraction of the size to add. For example, 1.1 on a
        // width of 200 gives a pulseWidth of 20.
        this.widthScale = widthScale - 1;
        this.heightScale = heightScale - 1;
        this.cornerRadius = cornerRadius;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        // With REVERSE mode, interval is the length of one half-cycle, going either up or down.
        valueAnimator.setDuration(interval);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            return;
        }
        float value = (float) valueAnimator.getAnimatedValue();
        float w = pulseWidth * value;
        float h = pulseHeight * value;
        // Offsetting by half the growth spreads it evenly: the rect runs from -w/2 to
        // boundsWidth+w/2, which assumes the bounds start at the origin.
        float x = -w / 2;
        float y = -h / 2;
        paint.setAlpha(255);
        canvas.drawRoundRect(x, y, x + w + boundsWidth, y + h + boundsHeight, cornerRadius, cornerRadius, paint);
        // The outer, fading ring is only drawn while the animation is expanding
        if (value > lastValue) {
            // The ring fades from fully opaque at value 0 to invisible at value 1, and reaches
            // four times the inner rect's growth.
            paint.setAlpha((int) (255 - 255 * value));
            w *= 4;
            h *= 4;
            x = -w / 2;
            y = -h / 2;
            canvas.drawRoundRect(x, y, x + w + boundsWidth, y + h + boundsHeight, cornerRadius, cornerRadius, paint);
        }
        lastValue = value;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        boundsWidth = bounds.right - bounds.left;
        boundsHeight = bounds.bottom - bounds.top;
        pulseWidth = boundsWidth * widthScale;
        pulseHeight = boundsHeight * heightScale;
    }
}
