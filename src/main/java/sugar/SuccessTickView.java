package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

/** A success tick that draws itself stroke by stroke: the short stroke down, then the long one up. */
public class SuccessTickView extends View {
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float drawn = 1f;

    public SuccessTickView(Context context) {
        this(context, null);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        tickPaint.setColor(ContextCompat.getColor(context, R.color.success_stroke_color));
    }

    /** Draws the tick from nothing; the listener hears the animation's start and end. */
    public void startTickAnimation(Animation.AnimationListener listener) {
        drawn = 0f;
        Animation tick = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                drawn = interpolatedTime;
                invalidate();
            }
        };
        tick.setDuration(400L);
        tick.setAnimationListener(listener);
        startAnimation(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float x0 = w * 0.25f, y0 = h * 0.5f, x1 = w * 0.45f, y1 = h * 0.7f, x2 = w * 0.75f, y2 = h * 0.3f;
        float first = Math.min(drawn / 0.4f, 1f);
        canvas.drawLine(x0, y0, x0 + (x1 - x0) * first, y0 + (y1 - y0) * first, tickPaint);
        if (drawn > 0.4f) {
            float second = (drawn - 0.4f) / 0.6f;
            canvas.drawLine(x1, y1, x1 + (x2 - x1) * second, y1 + (y2 - y1) * second, tickPaint);
        }
    }
}
