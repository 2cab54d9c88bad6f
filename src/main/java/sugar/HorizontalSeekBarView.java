/*
 * Implements a horizontally draggable ruler of 51 tick marks that slides beneath a fixed center
 * indicator, mapping the scroll offset to a value between minProgress and maxProgress. Dragging
 * changes offset, and onDraw uses offset to place every tick. progressFromOffset and
 * setOffsetFromProgress convert between offset and value using a tick pitch of measuredWidth /
 * lineCount. Offset runs from 0 (tick 0 under the center, minProgress) to -measuredWidth (tick 50,
 * maxProgress). A value set before the first measure is held in pendingProgress and applied in
 * onMeasure, and each release clamps or snaps the offset, stores it and notifies
 * OnSeekBarListener.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.media.sketch.R;
import app.media.util.DisplayUtil;

public final class HorizontalSeekBarView extends View {
    public OnSeekBarListener listener;
    public int lowLineHeight;
    public int middleLineHeight;
    public int highLineHeight;
    public int centerPointRadius;
    public boolean centerPointSelect;
    public int pointMarginTop;
    public int lineWidth;
    public int highLineColor;
    public int progressColor;
    /**
     * X position of the last ACTION_DOWN; each move is measured from here.
     */
    public float touchDownX;
    /**
     * Current scroll in pixels, zero or negative while in range; savedOffset holds the offset at
     * the end of the last drag or programmatic set and is the base for the next drag.
     */
    public float offset;
    public float savedOffset;
    /**
     * Last value sent to onProgressChanged, kept so repeated values are not reported again.
     */
    public float lastValue;
    public float minProgress;
    public float maxProgress;
    // 2.1474836E9F means no progress is waiting for the first layout.
    public float pendingProgress;
    public int measuredWidth;
    /**
     * Spacing between ticks, chosen so that (lineWidth + gap) * lineCount equals measuredWidth.
     */
    public float gap;
    /**
     * Value change per tick.
     */
    public float valuePerStep;
    public final int lineCount;
    public Paint linePaint;
    public Paint highLinePaint;
    public Paint pointPaint;

    public final OnSeekBarListener getOnSeekBarListener() {
        return this.listener;
    }

    public final void setOnSeekBarListener(OnSeekBarListener listener) {
        this.listener = listener;
    }

    public final void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        // Recomputed for either bound, so conversions stay consistent whichever setter runs last.
        this.valuePerStep = (this.maxProgress - this.minProgress) / (float)this.lineCount;
    }

    public final void setMinProgress(float minProgress) {
        this.minProgress = minProgress;
        this.valuePerStep = (this.maxProgress - this.minProgress) / (float)this.lineCount;
    }

    public final float getProgress() {
        // Reads savedOffset, so during a drag it still returns the value from before the drag
        // began.
        return this.progressFromOffset(this.savedOffset);
    }

    public final void setProgress(float progress) {
        // Before measuring, gap and measuredWidth are still zero, so the conversion is put off
        // until onMeasure.
        if (this.measuredWidth <= 0) {
            this.pendingProgress = progress;
            this.requestLayout();
        } else {
            this.setOffsetFromProgress(progress);
            this.invalidate();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lastLine = this.lineCount;
        if (lastLine >= 0) {
            int index = 0;

            while(true) {
                int next = index + 1;
                // Example: with pitch 10 (lineWidth 4, gap 6), offset -250 and measuredWidth 500,
                // tick 25 lands at x 250, the middle.
                float left = this.offset + this.lineWidth * index + (float)index * this.gap + (float)this.measuredWidth / 2.0F;
                int height;
                // Every tenth tick is drawn middleLineHeight tall and the rest lowLineHeight tall,
                // all ending on the same baseline at highLineHeight.
                if (index % 10 == 0) {
                    height = this.highLineHeight - this.middleLineHeight;
                } else {
                    height = this.highLineHeight - this.lowLineHeight;
                }

                int top = height;
                int bottom = this.highLineHeight;
                int centerX = this.getWidth() / 2;
                if (this.isEnabled()) {
                    this.highLinePaint.setAlpha(255);
                    this.pointPaint.setAlpha(255);
                    // Lines fade out towards both edges.
                    float center = (float)centerX;
                    if (left <= center) {
                        // Example: with the center at 250, a tick at x 125 gets alpha 127.
                        this.linePaint.setAlpha((int)(255.0F * left / center));
                    } else if (left >= center) {
                        this.linePaint.setAlpha((int)(255.0F - (left - center) * 255.0F / center));
                    } else {
                        this.linePaint.setAlpha(255);
                    }
                } else {
                    // When disabled, everything is dimmed to alpha 76 and the edge fade is not
                    // applied.
                    this.linePaint.setAlpha(76);
                    this.highLinePaint.setAlpha(76);
                    this.pointPaint.setAlpha(76);
                }

                canvas.drawLine(left, (float)top, left, (float)bottom, this.linePaint);
                // In this mode the dot sits under tick 25 and scrolls with the ruler.
                if (index == this.lineCount / 2 && !this.centerPointSelect) {
                    canvas.drawCircle(left, (float)(this.highLineHeight + this.pointMarginTop + this.centerPointRadius), (float)this.centerPointRadius, this.pointPaint);
                }

                if (index == lastLine) {
                    break;
                }

                index = next;
            }
        }

        // The fixed indicator at the view center is drawn after the ticks so it sits on top of
        // them.
        canvas.drawLine((float)this.getWidth() / 2.0F, 0.0F, (float)this.getWidth() / 2.0F, (float)this.highLineHeight, this.highLinePaint);
        if (this.centerPointSelect) {
            // In selected mode the dot stays under the fixed indicator instead.
            canvas.drawCircle((float)this.getWidth() / 2.0F, (float)this.highLineHeight + this.pointMarginTop, (float)this.centerPointRadius, this.pointPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs only when the width changes, so gap, valuePerStep and any pending value are
        // recomputed once for each new size.
        if (this.getMeasuredWidth() != this.measuredWidth) {
            this.measuredWidth = this.getMeasuredWidth();
            this.gap = (float)(this.measuredWidth - this.lineWidth * this.lineCount) / (float)this.lineCount;
            this.valuePerStep = (this.maxProgress - this.minProgress) / (float)this.lineCount;
            if (this.pendingProgress != 2.1474836E9F) {
                this.setOffsetFromProgress(this.pendingProgress);
                // Cleared after use so a later width change does not apply it again.
                this.pendingProgress = 2.1474836E9F;
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            // When disabled, default View handling takes over and the ruler does not move.
            return super.onTouchEvent(event);
        } else {
            // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions,
            // such as cancel, are ignored.
            switch(event.getAction()) {
            case 0:
                this.touchDownX = event.getX();
                break;
            case 1:
                // A release past either end clamps to that end and reports its value; inside the
                // range, snapToLine adjusts the offset.
                if (this.offset > 0.0F) {
                    this.offset = 0.0F;
                    this.updateProgress(0.0F);
                    this.invalidate();
                } else if (this.offset < (float)(-this.measuredWidth)) {
                    this.offset = (float)(-this.measuredWidth);
                    this.updateProgress(this.offset);
                    this.invalidate();
                } else {
                    this.snapToLine();
                }

                // Saved after clamping or snapping, so the next drag and getProgress start from
                // the final position.
                this.savedOffset = this.offset;
                OnSeekBarListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onStopTrackingTouch();
                }
                break;
            case 2:
                // The drag distance is added to the offset saved at the last release and is not
                // clamped while dragging, so the ruler can be pulled past its ends until release.
                this.offset = event.getX() - this.touchDownX + this.savedOffset;
                this.updateProgress(this.offset);
                this.invalidate();
            }

            // Returning true keeps the move and up events coming after the down.
            return true;
        }
    }

    public final void updateProgress(float offset) {
        // Reports only changes, so a drag that stays on one value calls the listener once.
        if (this.lastValue != this.progressFromOffset(offset)) {
            this.lastValue = this.progressFromOffset(offset);
            OnSeekBarListener it = this.listener;
            if (it != null) {
                it.onProgressChanged(this.lastValue);
            }

        }
    }

    public final float progressFromOffset(float offset) {
        float distance;
        // The range checks read the field offset, not the argument; the argument's magnitude is
        // used only when the field lies strictly between -measuredWidth and 0.
        if (this.offset >= 0.0F) {
            distance = 0.0F;
        } else if (this.offset <= (float)(-this.measuredWidth)) {
            distance = (float)this.measuredWidth;
        } else {
            distance = Math.abs(offset);
        }

        // Converts pixels to ticks: with pitch 10, min 0 and max 100 (valuePerStep 2), a distance
        // of 250 gives 25 ticks and a value of 50.
        distance /= (float)this.lineWidth + this.gap;
        return this.minProgress + distance * this.valuePerStep;
    }

    public final void setOffsetFromProgress(float progress) {
        // Inverse of progressFromOffset: with the same numbers, progress 50 gives -(50 / 2) * 10 =
        // -250, which is also stored as savedOffset so the next drag starts here.
        this.offset = -((progress - this.minProgress) / this.valuePerStep) * ((float)this.lineWidth + this.gap);
        this.savedOffset = this.offset;
    }

    public final void snapToLine() {
        if (!(this.offset > 0.0F) && !(this.offset < (float)(-this.measuredWidth))) {
            // num is the tick index under the view center; when getWidth equals measuredWidth it
            // is simply -offset / pitch.
            double num = ((float)this.getWidth() / 2.0F - (float)this.measuredWidth / 2.0F - this.offset) / ((float)this.lineWidth + this.gap);
            if (num >= (double)0 - 0.2 || num <= (double)this.lineCount + 0.2) {
                double integerPart = Math.floor(num);
                double fractionalPart = num - integerPart;
                // Within 0.2 of a tick the offset snaps onto it, otherwise it snaps to the
                // midpoint: with pitch 10, -251 becomes -250, -258 becomes -260 and -253 becomes
                // -255.
                if (fractionalPart < 0.2) {
                    this.offset = -(float)integerPart * ((float)this.lineWidth + this.gap);
                    this.invalidate();
                } else if (fractionalPart > 1.0 - 0.2) {
                    this.offset = -((float)integerPart + 1.0F) * ((float)this.lineWidth + this.gap);
                    this.invalidate();
                } else {
                    this.offset = -((float)integerPart + 0.5F) * ((float)this.lineWidth + this.gap);
                    this.invalidate();
                }

            }
        }
    }

    public HorizontalSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 50 intervals give 51 ticks, indices 0 through 50.
        this.lineCount = 50;
        this.maxProgress = 100.0F;
        this.pendingProgress = 2.1474836E9F;
        Integer pointRadius = null;
        TypedArray typedArray;
        if (context != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSeekBarView);
        } else {
            typedArray = null;
        }

        Integer selectedColor;
        if (typedArray == null) {
            selectedColor = null;
        } else {
            // selectedLineColor colors the fixed center indicator and falls back to
            // horizontal_progress_high_line_color.
            selectedColor = typedArray.getColor(R.styleable.HorizontalSeekBarView_selectedLineColor, ContextCompat.getColor(this.getContext(), R.color.horizontal_progress_high_line_color));
        }

        this.highLineColor = selectedColor != null ? selectedColor : ContextCompat.getColor(this.getContext(), R.color.horizontal_progress_high_line_color);
        if (typedArray != null) {
            pointRadius = (int) typedArray.getDimension(R.styleable.HorizontalSeekBarView_centerPointRadius, (float)this.getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius));
        }

        this.centerPointRadius = pointRadius != null ? pointRadius : this.getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_radius);
        // centerPointSelect picks a fixed dot under the indicator (true) or a dot that rides on
        // tick 25 (false, the default).
        this.centerPointSelect = typedArray != null ? typedArray.getBoolean(R.styleable.HorizontalSeekBarView_centerPointSelect, false) : false;

        if (typedArray != null) {
            typedArray.recycle();
        }

        this.progressColor = ContextCompat.getColor(this.getContext(), R.color.horizontal_progress_color);
        DisplayUtil.dp2px(this.getContext(), 6.0F);
        this.lowLineHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_low_line_height);
        this.middleLineHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_middle_line_height);
        this.highLineHeight = this.getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_high_line_height);
        this.lineWidth = this.getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_line_width);
        this.pointMarginTop = this.getContext().getResources().getDimensionPixelSize(R.dimen.horizontal_progress_point_margin_top);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)this.lineWidth);
        paint.setColor(this.progressColor);
        this.linePaint = paint;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)this.lineWidth);
        paint.setColor(this.highLineColor);
        this.highLinePaint = paint;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth((float)this.centerPointRadius);
        paint.setColor(this.progressColor);
        this.pointPaint = paint;
    }

    /**
     * onProgressChanged fires during drags and end clamps whenever the computed value changes;
     * onStopTrackingTouch fires on every release while the view is enabled.
     */
    public interface OnSeekBarListener {
        void onProgressChanged(float progress);

        void onStopTrackingTouch();
    }
}
