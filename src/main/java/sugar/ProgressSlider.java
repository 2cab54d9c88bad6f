/*
 * Draws a rounded horizontal slider whose filled bar shows a float value, and reports changes
 * through Kotlin function callbacks. When type is 0 the bar grows from the left inset and the
 * value runs 0..maxValue; any other type grows outwards from the centre and runs
 * -maxValue..maxValue. onMeasure sizes the track from the view height, and onTouchEvent sends down
 * and move events to updateProgress. updateProgress maps the touch x to currentProgress and fires
 * progressChanged. onDraw recomputes the bar bounds from currentProgress on every frame, so
 * progressLeft and progressRight are shared scratch state written by both.
 */
package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.camera.util.DisplayUtil2;

public final class ProgressSlider extends View {
    public final Paint backgroundPaint;
    /**
     * Set only in onMeasure, to 0.45 of the height. It is also the track's thickness, and it stays
     * zero until the first measure.
     */
    public float cornerRadius;
    public float currentProgress;
    /**
     * Eight radii in Path.addRoundRect order (x,y pairs for top-left, top-right, bottom-right,
     * bottom-left). Only the left corners are rounded, which is used when the bar ends at the
     * centre.
     */
    public final float[] leftRadii;
    public Function1<? super Float, Unit> progressChanged;
    public float progressLeft;
    public final Paint progressPaint;
    public final Path progressPath;
    public float progressRight;
    public final RectF progressRect;
    /**
     * The mirror of leftRadii: only the right corners are rounded, which is used when the bar
     * starts at the centre.
     */
    public final float[] rightRadii;
    public Function1<? super Float, Unit> stopTrackingTouch;
    public final Paint strokePaint;
    public final RectF trackRect;
    public int type;
    /**
     * The gap between the track edge and the filled bar. Field initializers run after the super
     * constructor, so getContext inside dp is already available here.
     */
    public final float inset = dp(3.0f);
    public Function0<Unit> startTrackingTouch;
    public float maxValue = 100.0f;

    public ProgressSlider(Context context, AttributeSet set) {
        super(context, set);
        this.trackRect = new RectF();
        this.progressRect = new RectF();
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.c0));
        backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = backgroundPaint;
        Paint progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint = progressPaint;
        Paint strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(ContextCompat.getColor(context, android.R.color.white));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4.0f);
        this.strokePaint = strokePaint;
        this.leftRadii = new float[]{dp(16.0f), dp(16.0f), 0.0f, 0.0f, 0.0f, 0.0f, dp(16.0f), dp(16.0f)};
        float topRightX = dp(16.0f);
        float topRightY = dp(16.0f);
        float bottomRight = dp(16.0f);
        this.rightRadii = new float[]{0.0f, 0.0f, topRightX, topRightY, bottomRight, bottomRight, 0.0f, 0.0f};
        this.progressPath = new Path();
    }

    public final Function1<Float, Unit> getProgressChanged() {
        return (Function1<Float, Unit>) this.progressChanged;
    }

    public final Function0<Unit> getStartTrackingTouch() {
        return this.startTrackingTouch;
    }

    public final Function1<Float, Unit> getStopTrackingTouch() {
        return (Function1<Float, Unit>) this.stopTrackingTouch;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        float right;
        float measuredWidth = getMeasuredWidth();
        // Every draw call checks the canvas for null, so this method tolerates being called
        // without a canvas.
        if (canvas != null) {
            canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.backgroundPaint);
        }
        // type 0 fills from the left edge; any other type fills outwards from the centre
        if (this.type == 0) {
            float progress = this.currentProgress;
            if (progress <= 0) {
                right = this.inset + 0.0f;
            } else {
                // Example with width 306, inset 3, maxValue 100 and progress 50: right =
                // 303/100*50 = 151.5, and left stays at the inset.
                right = ((measuredWidth - this.inset) / this.maxValue) * progress;
            }
            this.progressRight = right;
            this.progressLeft = this.inset + 0.0f;
        } else {
            float progress = this.currentProgress;
            if (progress >= 0) {
                float centerX = measuredWidth / 2;
                // Example with width 206, inset 3 and progress 50: centerX = 103, so right = 103 +
                // 100*0.5 = 153.
                this.progressRight = centerX + (((measuredWidth / 2) - this.inset) * (progress / this.maxValue));
                this.progressLeft = centerX;
            } else {
                float centerX = measuredWidth / 2;
                this.progressRight = centerX;
                // Example with width 206, inset 3 and progress -50: left = 103 - 100*50/100 = 53,
                // and right stays at the centre.
                this.progressLeft = centerX - ((centerX - this.inset) * Math.abs(progress) / this.maxValue);
            }
        }
        this.progressRect.left = this.progressLeft;
        this.progressRect.right = this.progressRight;
        // Both type branches share these vertical bounds, which keep the bar inset from the track
        // on the top and bottom.
        this.progressRect.top = this.trackRect.top + this.inset;
        this.progressRect.bottom = this.trackRect.bottom - this.inset;
        if (this.type == 0) {
            if (canvas != null) {
                // The corner radius is reduced by the inset so the bar's ends follow the curve of
                // the track.
                canvas.drawRoundRect(this.progressRect, this.cornerRadius - this.inset, this.cornerRadius - this.inset, this.progressPaint);
            }
        } else {
            this.progressPath.reset();
            // A right edge exactly at the centre means the bar lies on the negative side, so it
            // gets rounded left corners. Progress 0 also takes this branch and produces a
            // zero-width bar.
            if (this.progressRight == ((float) getMeasuredWidth() / 2)) {
                this.progressPath.addRoundRect(this.progressRect, this.leftRadii, Path.Direction.CW);
            } else {
                this.progressPath.addRoundRect(this.progressRect, this.rightRadii, Path.Direction.CW);
            }
            if (canvas != null) {
                // A vertical stroke at the centre marks the zero point in centre mode.
                canvas.drawLine(measuredWidth / 2, this.progressRect.top, measuredWidth / 2, this.progressRect.bottom, this.strokePaint);
            }
            if (canvas != null) {
                canvas.drawPath(this.progressPath, this.progressPaint);
            }
        }
        super.onDraw(canvas);
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float measuredWidth = getMeasuredWidth();
        float measuredHeight = getMeasuredHeight();
        // The track is centred vertically and its thickness equals cornerRadius. With height 40,
        // cornerRadius = 18, top = 11 and bottom = 29, and the bar is 18 - 2*inset tall.
        this.cornerRadius = 0.45f * measuredHeight;
        RectF rectF = this.trackRect;
        rectF.left = 0.0f;
        rectF.right = measuredWidth;
        rectF.top = (measuredHeight - this.cornerRadius) / 2;
        rectF.bottom = measuredHeight - ((measuredHeight - this.cornerRadius) / 2);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return super.onTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // getAction is compared unmasked. Down fires startTrackingTouch first and then updates, so
        // a tap jumps the bar straight to the finger.
        if (action == MotionEvent.ACTION_DOWN) {
            Function0<Unit> listener = this.startTrackingTouch;
            if (listener != null) {
                listener.invoke();
            }
            updateProgress(motionEvent);
        } else if (action == MotionEvent.ACTION_UP) {
            // Up reports the last computed value and does not recompute it from the release
            // position.
            Function1<? super Float, Unit> listener = this.stopTrackingTouch;
            if (listener != null) {
                listener.invoke(Float.valueOf(this.currentProgress));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            updateProgress(motionEvent);
        }
        // Returning true consumes every event, so the view keeps receiving the move and up events
        // of a drag.
        return true;
    }

    /**
     * Takes a color resource id, which is resolved through ContextCompat, not a color int.
     */
    public final void setBackground(int color) {
        this.backgroundPaint.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    /**
     * The value is not clamped, and progressChanged fires for programmatic changes as well as
     * touches.
     */
    public final void setCurrentProgress(float progress) {
        this.currentProgress = progress;
        invalidate();
        Function1<? super Float, Unit> listener = this.progressChanged;
        if (listener != null) {
            listener.invoke(Float.valueOf(this.currentProgress));
        }
    }

    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public final void setProgressChanged(Function1<? super Float, Unit> listener) {
        this.progressChanged = listener;
    }

    public final void setProgressType(int type) {
        this.type = type;
        invalidate();
    }

    public final void setStartTrackingTouch(Function0<Unit> listener) {
        this.startTrackingTouch = listener;
    }

    public final void setStopTrackingTouch(Function1<? super Float, Unit> listener) {
        this.stopTrackingTouch = listener;
    }

    /**
     * The left and right values set here are overwritten in the next onDraw; only currentProgress
     * carries over. Example with type 0, width 306, inset 3 and x = 150: 150/303*100 ≈ 49.5.
     */
    public final void updateProgress(MotionEvent motionEvent) {
        if (this.type == 0) {
            if (motionEvent.getX() <= this.inset) {
                this.progressRight = this.inset;
                this.progressLeft = this.inset;
                this.currentProgress = 0.0f;
            } else if (motionEvent.getX() > getMeasuredWidth() - this.inset) {
                this.progressLeft = this.inset;
                this.progressRight = getMeasuredWidth() - this.inset;
                this.currentProgress = this.maxValue;
            } else {
                this.progressRight = motionEvent.getX();
                this.progressLeft = this.inset;
                this.currentProgress = (motionEvent.getX() / (getMeasuredWidth() - this.inset)) * this.maxValue;
            }
        } else if (motionEvent.getX() < this.inset) {
            this.progressRight = (float) getMeasuredWidth() / 2;
            this.progressLeft = this.inset;
            this.currentProgress = -this.maxValue;
        } else if (motionEvent.getX() <= getMeasuredWidth() / 2) {
            float centerX = (float) getMeasuredWidth() / 2;
            this.progressRight = centerX;
            this.progressLeft = motionEvent.getX();
            // Example with width 206, inset 3 and x = 53: centerX = 103, so the value is
            // -(50/100)*100 = -50.
            this.currentProgress = (-((centerX - this.progressLeft) / (centerX - this.inset))) * this.maxValue;
        } else if (motionEvent.getX() > getMeasuredWidth() - this.inset) {
            this.progressLeft = (float) getMeasuredWidth() / 2;
            this.progressRight = getMeasuredWidth() - this.inset;
            this.currentProgress = this.maxValue;
        } else {
            this.progressRight = motionEvent.getX();
            this.progressLeft = (float) getMeasuredWidth() / 2;
            // Example with width 206, inset 3 and x = 153: (153-103)/(103-3)*100 = 50.
            this.currentProgress = ((this.progressRight - this.progressLeft) / ((getMeasuredWidth() / 2.0f) - this.inset)) * this.maxValue;
        }
        Function1<? super Float, Unit> listener = this.progressChanged;
        if (listener != null) {
            listener.invoke(Float.valueOf(this.currentProgress));
        }
        // The callback runs before invalidate, so listeners see the new value before the bar is
        // redrawn.
        invalidate();
    }

    /**
     * Delegates to DisplayUtil2.dp with this view's context; used for the inset and the bar's
     * corner radii.
     */
    public final float dp(float value) {
        return DisplayUtil2.dp(getContext(), value);
    }
}
