/*
 * Draws a single filled, anti-aliased circle centred in the view, using the corner colour
 * resource. Each measure pass sets the radius to half the shorter measured side, and onDraw reads
 * that radius, so drawing relies on measurement having run first.
 */
package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cn.selvorix.R;

public final class CirclePoint extends View {
    public final Paint paint;
    public int radius;

    public CirclePoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setStrokeWidth(getResources().getDimension(R.dimen.corner_thickness));
        circlePaint.setColor(ContextCompat.getColor(context, R.color.corner));
        this.paint = circlePaint;
    }

    public CirclePoint(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of mask replaces the attribute set with null, and bit 4 replaces defStyleAttr with
        // 0. For example, mask 4 keeps attrs but uses style 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CirclePoint(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and forces the default style attribute to 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The integer division happens before the float cast, so a width of 25 puts the centre at
        // 12, not 12.5.
        canvas.drawCircle((float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2), (float) this.radius, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 40×30 measurement gives a radius of 15, so the circle always fits the shorter side.
        this.radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
