package app.dialog5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of the system's "install unknown apps" switch in {@link UnknownSourceDialog}: the
 * switch's title and summary, as the device's settings name them, are drawn over the picture.
 */
public class BannerImageView extends AppCompatImageView {
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint summaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title;
    private String summary;

    public BannerImageView(Context context) {
        this(context, null);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTextSize(sp(15));
        summaryPaint.setColor(Color.DKGRAY);
        summaryPaint.setTextSize(sp(12));
    }

    public void setTitleAndSummary(String title, String summary) {
        this.title = title;
        this.summary = summary;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft() + sp(16);
        float y = getHeight() / 2f;
        if (title != null) {
            canvas.drawText(title, x, summary == null ? y + titlePaint.getTextSize() / 3 : y, titlePaint);
        }
        if (summary != null) {
            canvas.drawText(summary, x, y + summaryPaint.getTextSize() * 1.4f, summaryPaint);
        }
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
