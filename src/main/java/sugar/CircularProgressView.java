/*
 * Draws a filled pie wedge over the part of a circle that progress has not reached yet, and
 * animates progress upward in steps of 5 per redraw. setProgress sets a target and a step budget.
 * onDraw then advances currentProgress and schedules the next frame until the target is met, while
 * setRealProgress jumps straight to a value. onMeasure sizes the rect around the origin, and
 * onDraw matches this by translating the canvas to its center. The paint color switches between c0
 * for active progress and dh for the cleared state.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

public final class CircularProgressView extends View {
    public final Paint paint;
    public int currentProgress;
    public int targetProgress;
    public int remainingSteps;
    public final RectF rect;

    public int mode = 1000;
    public int radius;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Above 100 nothing is drawn and the animation stops.
        if (this.currentProgress <= 100) {
            int allStep = this.remainingSteps;
            if (canvas != null) {
                canvas.translate((float)(canvas.getWidth() / 2), (float)(canvas.getHeight() / 2));
                // Example at 25: the wedge starts at 0 degrees (3 o'clock) and sweeps 270 degrees
                // clockwise back to 12 o'clock, which leaves the first quarter empty.
                canvas.drawArc(this.rect, -90.0F + 360.0F * ((float)this.currentProgress / 100.0F), 360.0F * (1.0F - (float)this.currentProgress / 100.0F), true, this.paint);
            }

            // Step towards the target by 5 per frame while steps remain.
            if (allStep > 0 && this.targetProgress > 20 && this.currentProgress < this.targetProgress) {
                --this.remainingSteps;
                // Because each step is 5, a target of 62 ends at 65, and a target of 20 or less
                // never moves past the single +5 applied in setProgress.
                this.currentProgress += 5;
                // The 5 ms delayed invalidate drives the next frame; setProgress(60) from 0 starts
                // at 5 and reaches 60 after 11 more frames.
                this.postInvalidateDelayed(5L);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        radius = Math.max(this.getMeasuredWidth(), this.getMeasuredHeight()) / 2;
        // Mode 1001 enlarges the radius so the arc also covers the corners.
        if (mode == 1001) {
            // Example: a 200x200 view gives radius 100, which becomes 141 here, so the circle
            // reaches the view's corners.
            radius = (int) Math.sqrt(radius * radius + radius * radius);
        }
        // The rect is centered on the origin because onDraw translates to the canvas center before
        // drawing.
        rect.set(-(float)radius, -(float)radius, (float)radius, (float)radius);
    }

    public final void setMode(int mode) {
        // The mode is only stored; radius picks it up on the next measure pass.
        this.mode = mode;
    }

    public final void setProgress(int progress) {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c0));
        // remainingSteps starts equal to the target, so it caps the number of 5-unit frames.
        this.remainingSteps = progress;
        this.targetProgress = progress;
        // The immediate +5 is added to whatever progress is current, without resetting it first.
        this.currentProgress += 5;
        this.invalidate();
    }

    public final void setRealProgress(int progress) {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c0));
        // Jumps without animation but leaves target and remainingSteps as they were, so if this
        // value is below an earlier target the stepping continues from here on the next draw.
        this.currentProgress = progress;
        this.invalidate();
    }

    public final void clearProgress() {
        this.currentProgress = 0;
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.dh));
        this.invalidate();
    }

    public final void reset() {
        this.paint.setColor(ContextCompat.getColor(getContext(), R.color.c0));
        this.currentProgress = 0;
        this.targetProgress = 0;
        this.remainingSteps = 0;
        this.invalidate();
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);
        newPaint.setStyle(Paint.Style.FILL);
        this.paint = newPaint;
        this.rect = new RectF();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.FilterDownloadProgress);
        // Reads attribute index 0 of FilterDownloadProgress with a default of 1; 0 selects c0, 1
        // selects dh, and any other value leaves the Paint's default color.
        int state = typedArray.getInt(0, 1);
        typedArray.recycle();
        switch(state) {
            case 0:
                this.paint.setColor(ContextCompat.getColor(context, R.color.c0));
                break;
            case 1:
                this.paint.setColor(ContextCompat.getColor(context, R.color.dh));
        }

    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
