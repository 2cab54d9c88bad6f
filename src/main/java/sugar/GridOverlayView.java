/*
 * Draws a rule-of-thirds grid of two horizontal and two vertical lines over the camera preview. On
 * each draw the grid region is worked out again. It is the full screen unless a non-zero ratio
 * mode is set with an aspect ratio that differs from the screen's. In that case the region is
 * fitted into the screen width and the height from ViewHeightProvider, then centred.
 * setAspectRatio stores the mode and ratio and requests a redraw, and the paint is set up once in
 * the constructor.
 */
package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;

import app.camera.control.PaintFactory;
import app.camera.control.ViewHeightProvider;
import app.camera.control.DisplaySizeProvider;
import app.media.util.DisplayUtil;
import app.ui.model.AspectRatio;

/**
 * 参考线View: 预览界面显示的网格线
 */
public final class GridOverlayView extends View {
    /**
     * Left and top offsets of the grid region, set on every draw.
     */
    public int left;

    public int top;

    public final Lazy paintLazy = LazyKt.lazy(PaintFactory.INSTANCE);

    /**
     * Height available to the grid region, used in place of the screen height when an aspect ratio
     * applies.
     */
    public final Lazy heightLazy = LazyKt.lazy(new ViewHeightProvider(this));

    public final Lazy displaySizeLazy = LazyKt.lazy(DisplaySizeProvider.INSTANCE);

    /**
     * These initial values are overwritten at the start of every onDraw.
     */
    public int regionWidth = getMDisplaySize().getWidth();

    public int regionHeight = getMDisplaySize().getHeight();

    public AspectRatio aspectRatio;

    /**
     * Zero means the grid always covers the whole screen, whatever aspectRatio holds.
     */
    public int ratioMode;

    private Size getMDisplaySize() {
        return (Size) this.displaySizeLazy.getValue();
    }

    private int getMHeightOutFilter() {
        return ((Number) this.heightLazy.getValue()).intValue();
    }

    private Paint getMPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    // 供外部的延迟计算读取显示尺寸
    public static final Size getDisplaySize(GridOverlayView view) {
        return view.getMDisplaySize();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.regionWidth = getMDisplaySize().getWidth();
        this.regionHeight = getMDisplaySize().getHeight();
        // Intrinsics.areEqual is a null-safe equals; a ratio equal to the screen's needs no
        // fitting.
        if (this.ratioMode != 0 && this.aspectRatio != null && !Intrinsics.areEqual(this.aspectRatio,
                AspectRatio.of(getMDisplaySize().getWidth(), getMDisplaySize().getHeight()))) {
            // Chooses the limiting side, e.g. width 1080, height 1440, 1:1 gives 1440 > 1080, so
            // the region is 1080x1080 at top (1440-1080)/2 = 180; for 9:16, 1440*9/16 = 810 <
            // 1080, so the else branch makes it 810x1440 at left (1080-810)/2 = 135.
            if (regionWidth < ((getMHeightOutFilter()) * aspectRatio.getWidth()) / aspectRatio.getHeight()) {
                this.regionHeight =
                        (this.regionWidth * aspectRatio.getHeight()) / aspectRatio.getWidth();
                this.left = 0;
                this.top = (getMHeightOutFilter() - this.regionHeight) / 2;
            } else {
                this.regionWidth = ((getMHeightOutFilter()) * aspectRatio.getWidth()) / aspectRatio.getHeight();
                this.regionHeight = getMHeightOutFilter();
                this.left = (getMDisplaySize().getWidth() - this.regionWidth) / 2;
                this.top = 0;
            }
        } else {
            this.regionWidth = getMDisplaySize().getWidth();
            this.regionHeight = getMDisplaySize().getHeight();
            this.left = 0;
            this.top = 0;
        }
        if (canvas != null) {
            // Horizontal line at one third of the region height, spanning the region width.
            canvas.drawLine(this.left + 0.0f, this.top + ((float) this.regionHeight) / 3.0F,
                    (float) this.left + (float) this.regionWidth, this.top + ((float) this.regionHeight) / 3.0F,
                    this.getMPaint());
        }
        if (canvas != null) {
            // Horizontal line at two thirds of the region height.
            canvas.drawLine(this.left + 0.0f, this.top + (((float) this.regionHeight) / 3.0F) * (float) 2,
                    (float) this.left + (float) this.regionWidth,
                    this.top + (((float) this.regionHeight) / 3.0F) * (float) 2, this.getMPaint());
        }
        if (canvas != null) {
            // Vertical line at one third of the region width, spanning the region height.
            canvas.drawLine(this.left + ((float) this.regionWidth) / 3.0F, this.top + 0.0f,
                    this.left + ((float) this.regionWidth) / 3.0F,
                    this.top + (float) this.regionHeight, this.getMPaint());
        }
        if (canvas != null) {
            // Vertical line at two thirds of the region width.
            canvas.drawLine(this.left + ((float) this.regionWidth) / 3.0F * (float) 2, this.top + 0.0f,
                    this.left + ((float) this.regionWidth) / 3.0F * (float) 2,
                    this.top + (float) this.regionHeight, this.getMPaint());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always as large as the screen, whatever the parent offers.
        this.setMeasuredDimension(getMDisplaySize().getWidth(), getMDisplaySize().getHeight());
    }

    public final void initPaint() {
        this.getMPaint().setColor(ContextCompat.getColor(this.getContext(), R.color.d8));
        this.getMPaint().setAntiAlias(true);
        // Lines are 1 dp wide, converted to pixels for this display.
        this.getMPaint().setStrokeWidth(DisplayUtil.dpToPx(this.getContext(), 1.0F));
    }

    public final void setAspectRatio(int ratioMode, AspectRatio aspectRatio) {
        this.ratioMode = ratioMode;
        this.aspectRatio = aspectRatio;
        // postInvalidate lets this be called off the UI thread; the new region is computed on the
        // next draw.
        this.postInvalidate();
    }

    public GridOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }
}
