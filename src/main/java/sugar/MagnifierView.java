/*
 * Draws a square magnifier that shows a bitmap at twice its size, centred on the last touch point,
 * with a white border and a small marker circle at the view centre. Callers hand it a bitmap with
 * setBitmap and move it with setTouch, which triggers a redraw. Nothing is drawn until a bitmap is
 * set. The square's side comes from viewSize, which onMeasure keeps equal to the measured width.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.image.BitmapUtils;
import app.media.util.DisplayUtil;

public class MagnifierView extends View {

    /**
     * Static, so every instance shares it; the constructor resets it to 160dp in pixels and each
     * onMeasure overwrites it with that view's width.
     */
    public static int viewSize = 160;//放大镜尺寸
    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public DrawingView graffitiView;
    /**
     * Touch coordinates are truncated to whole pixels in setTouch.
     */
    public int touchX;
    public int touchY;
    //小圆圈线宽
    public final int ringWidth;
    public Paint ringPaint;

    //添加圆心小圆
    public Paint fillPaint;//前景(包括小圆、小圆圈)
    public int centerBlueRadius;  //中心小圆半径

    public MagnifierView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewSize = DisplayUtil.dpToPx(getContext(), 160);
        ringWidth = DisplayUtil.dpToPx(getContext(), 1);

        matrix.setScale(2, 2);
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(DisplayUtil.dpToPx(context, 2));

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // The constructor sets a 9dp default radius, which setCenterBlueRadius can replace.
        centerBlueRadius = (int) BitmapUtils.dpToPx(getContext(), 9);
    }

    /**
     * No invalidate here, so a new bitmap first appears on the next setTouch or other redraw.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCenterBlueRadius(int centerBlueRadius) {
        this.centerBlueRadius = centerBlueRadius;
    }

    public void setGraffitiView(DrawingView graffitiView) {
        this.graffitiView = graffitiView;
    }

    public void setTouch(float x, float y) {
        touchX = (int) x;
        touchY = (int) y;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // The scale is rebuilt from scratch on every draw, so the scale set in the constructor
            // never carries over.
            matrix.reset();
            // Scaling by 2 about this pivot maps bitmap point touchX to the view centre; with
            // touchX 100 and viewSize 160 the pivot is 120, and 2*100-120 = 80, the centre.
            matrix.postScale(2, 2, touchX * 2 - viewSize / 2f, touchY * 2 - viewSize / 2f);
            canvas.drawBitmap(bitmap, matrix, null);
            // The 2dp white stroke outlines the magnifier square at viewSize, which may differ
            // from the height if the view is not square.
            canvas.drawRect(0, 0, viewSize, viewSize, ringPaint);
            drawCenterCircle(canvas);
        }
    }

    public final void drawCenterCircle(Canvas canvas) {
        // The style is reset to fill because the previous call left the shared paint in stroke
        // mode.
        fillPaint.setStyle(Paint.Style.FILL); //设置风格为实心

        //1.画小圆
        fillPaint.setStrokeWidth(0);
        fillPaint.setColor(Color.parseColor("#66FFFFFF"));
        // The marker sits at the view centre, which is where onDraw places the touch point.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerBlueRadius, fillPaint);

        //2.画小圆圈
        fillPaint.setStyle(Paint.Style.STROKE); //设置风格为空心
        fillPaint.setStrokeWidth(ringWidth);    //设置线宽
        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, centerBlueRadius, fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured width becomes the square's side, which onDraw uses for both the pivot and
        // the border.
        viewSize = getMeasuredWidth();
    }
}
