/*
 * Draws a round frame: a white ring strokeWidth pixels wide whose outer edge lies at radius, a
 * disc filled with the R.color.nm color inside it, and, when needCenterCross is set, the
 * R.drawable.aff bitmap centered on top. setRadius resizes the view to a square of side 2 × radius
 * so the circle fits it.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.selvorix.R;

/**
 * 圆形框
 */
public class CircleView extends View {
    public int radius;
    public int strokeWidth = 2;
    public Paint paint;
    public boolean needCenterCross;
    public Bitmap crossBitmap;

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 draws a one-pixel hairline at the inner edge of the ring.
        paint.setStrokeWidth(0);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // A stroke is centered on its path, so with radius 50 and strokeWidth 2 the path sits at
        // 49 and the ring covers 48 to 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth + strokeWidth / 2f, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.nm));
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius - strokeWidth, paint);
        if (needCenterCross) {
            // Decoded on the first draw that needs it, and again if the bitmap has been recycled,
            // since drawing a recycled bitmap throws.
            if (crossBitmap == null || crossBitmap.isRecycled()) {
                crossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aff);
            }
            canvas.drawBitmap(crossBitmap, getWidth() / 2f - crossBitmap.getWidth() / 2f, getHeight() / 2f - crossBitmap.getHeight() / 2f, null);
        }
    }

    public void setNeedCenterCross(boolean needCenterCross) {
        this.needCenterCross = needCenterCross;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        getLayoutParams().width = radius*2;
        getLayoutParams().height = radius*2;
        requestLayout();
    }
}
