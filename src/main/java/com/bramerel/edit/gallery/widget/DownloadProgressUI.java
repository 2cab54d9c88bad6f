/*
 * Draws a translucent cover that shrinks as progress rises. The cover is a pie wedge that starts
 * at 12 o'clock and sweeps counter-clockwise over the part not yet done. onSizeChanged builds the
 * arc bounds, so rect stays null until the first size change and onDraw depends on it having run.
 * When measured without an exact size, each side falls back to 100 px.
 */
package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DownloadProgressUI extends View {
    /**
     * The default cover is black with alpha 0x99, so the content shows through the cover.
     */
    public int coverColor = Color.parseColor("#99000000");
    public RectF rect;
    public final Paint paint = new Paint();
    public float sweepAngle;

    public DownloadProgressUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(coverColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawArc(rect, -90, sweepAngle, true, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The oval spans three times the view in each direction but keeps its centre at (w/2,
        // h/2). With w = h = 100 the rect is (-100,-100,200,200) and the radius is 150, which is
        // past the corners. As a result the wedge fills the whole rectangle instead of an
        // inscribed circle.
        rect = new RectF(-w, -h, w * 2, h * 2);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置颜色
     */
    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
        paint.setColor(coverColor);
        invalidate();
    }

    /**
     * @param progress 注意：进度值的大小不能大于100
     */
    public void setProgress(int progress) {
        // Progress 25 gives angle 270 and sweep -270. The cover runs counter-clockwise from the
        // top to 3 o'clock, leaving the top-right quarter clear. Progress 100 gives sweep 0, which
        // draws nothing, and progress 0 gives a full cover.
        final float angle = 360 - progress * 3.6f;
        sweepAngle = -1.0f * angle;
        invalidate();
    }

    /**
     * 测量view宽度，判断宽度的测量模式。
     */
    public final int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);  // 获取宽的测量模式
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {

            case MeasureSpec.EXACTLY:         //  match_parent 或者使用dp固定了值
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:         // WRAP_CONTENT
                result = Math.min(specSize, 100);
                break;
            default:       // 默认值100
                result = 100;
        }
        return result;
    }

    /**
     * 测量view高度，判断高度的测量模式
     */
    public final int measureHeight(int measureSpec) {
        // Uses the same rules as measureWidth, applied to the height spec.
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);  //获取高的模式
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:    //  match_parent 或者使用dp设置的固定值
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:     //wrap_content模式，最大为100
                result = Math.min(specSize, 100);
                break;
            default:
                result = 100;        //默认值设为100
        }

        return result;
    }
}
