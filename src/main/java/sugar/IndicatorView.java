package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.link.route.deeplink.widget.indicator.option.IndicatorOptions;

/** A row of page dots under a pager; the current page's dot is drawn in the checked colour. */
public class IndicatorView extends View {
    private IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorOptions getMIndicatorOptions() {
        return mIndicatorOptions;
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        mIndicatorOptions = options;
        refresh();
    }

    public void onPageSelected(int position) {
        mIndicatorOptions.setCurrentPosition(position);
        invalidate();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IndicatorOptions o = mIndicatorOptions;
        int count = o.getCount();
        float width = count <= 0 ? 0 : o.getCheckedWidth() + (count - 1) * (o.getNormalWidth() + o.getGap());
        float height = Math.max(o.getRadius() * 2, o.getShape() == IndicatorOptions.SHAPE_ROUND_RECT ? o.getNormalWidth() : 0);
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IndicatorOptions o = mIndicatorOptions;
        int count = o.getCount();
        if (count <= 1) {
            return;
        }
        int current = ((o.getCurrentPosition() % count) + count) % count;
        float x = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            float w = i == current ? o.getCheckedWidth() : o.getNormalWidth();
            paint.setColor(i == current ? o.getCheckedColor() : o.getNormalColor());
            if (o.getShape() == IndicatorOptions.SHAPE_ROUND_RECT) {
                rect.set(x, top, x + w, bottom);
                canvas.drawRoundRect(rect, o.getRadius(), o.getRadius(), paint);
            } else {
                canvas.drawCircle(x + w / 2, (top + bottom) / 2, Math.min(w, bottom - top) / 2, paint);
            }
            x += w + o.getGap();
        }
    }
}
