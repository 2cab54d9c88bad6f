/*
 * A round color swatch that paints contentBackgroundColor as a filled disc or, when selected and
 * the ring radii are usable, as an inner dot plus an outer ring. The constructor reads color and
 * radii from styled attributes and builds a fill paint and a stroke paint in the same color.
 * onDraw picks the shape, and setContentBackgroundColor keeps both paints in step.
 */
package com.abc.camera.text.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import app.feature.ui.app.R;

public final class TextColorView extends View {
    public int innerRadius;

    public int outerRadius;

    //实心圆画笔
    public Paint fillPaint;

    //空心圆环画笔
    public Paint strokePaint;

    public int contentBackgroundColor;

    public TextColorView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextColorView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to 0, and an outer radius of 0 makes onDraw always draw the
        // plain disc.
        TypedArray colorTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TextColorView, defStyleAttr, 0);
        contentBackgroundColor = colorTypedArray.getColor(R.styleable.TextColorView_content_background, 0);
        innerRadius = colorTypedArray.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_inner_radius, 0);
        outerRadius = colorTypedArray.getDimensionPixelSize(R.styleable.TextColorView_circular_ring_outer_radius, 0);
        colorTypedArray.recycle();

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(contentBackgroundColor);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(contentBackgroundColor);
        // The stroke width is the ring thickness, outerRadius minus innerRadius, fixed at
        // construction even if outerRadius is clamped later.
        strokePaint.setStrokeWidth(outerRadius - innerRadius);
    }

    @Override
    public void onDraw(@Nullable @org.jetbrains.annotations.Nullable Canvas canvas) {
        // Both center coordinates come from the smaller side, so in a non-square view the circle
        // sits in the top-left square.
        int globalDimension = Math.min(getHeight(), getWidth());
        float center = globalDimension / 2F;
        int maxDimensionWithPadding = globalDimension - Math.max(getPaddingStart(), getPaddingEnd()) * 2;
        // The clamp is written back to the field, so it stays in force for later draws even if the
        // view grows.
        if (outerRadius > maxDimensionWithPadding) {
            outerRadius = maxDimensionWithPadding;
        }
        // An inner radius that is not smaller than the outer one, or no ring at all, falls back to
        // the filled disc.
        if ((innerRadius >= outerRadius) || (outerRadius == 0)) {
            if (canvas != null) {
                canvas.drawCircle(center, center, (float) maxDimensionWithPadding / 2F, fillPaint);
            }
            super.onDraw(canvas);
            return;
        }
        if (this.isSelected()) {
            if (canvas != null) {
                canvas.drawCircle(center, center, innerRadius, fillPaint);
            }

            if (canvas != null) {
                // With outer 20 and inner 14, the stroke is 6 wide and the radius is 17 + 3 = 20,
                // which always equals outerRadius.
                canvas.drawCircle(center, center, ((float) outerRadius + (float) innerRadius) / 2F + strokePaint.getStrokeWidth() / 2F, strokePaint);
            }
        } else {
            if (canvas != null) {
                canvas.drawCircle(center, center, (float) maxDimensionWithPadding / 2F, fillPaint);
            }

        }
        super.onDraw(canvas);
    }

    /**
     * Both paints change but the view is not invalidated, so the new color shows on the next
     * redraw.
     */
    public final void setContentBackgroundColor(@ColorInt int color) {
        this.contentBackgroundColor = color;
        this.fillPaint.setColor(contentBackgroundColor);
        strokePaint.setColor(contentBackgroundColor);
    }

}
