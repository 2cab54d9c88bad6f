/*
 * Draws a row of dots for a pager, with one dot drawn in its own radius and colour that marks the
 * current page and slides between dots during a swipe. Chained setters resolve colour and
 * dimension resources into fields, and the paints are built from those colours when the view is
 * attached to a window. Measuring derives the dot step and, under an AT_MOST width, shrinks the
 * width to fit the dots; coordinates are then recomputed from the measured size. Page-change
 * callbacks move the selected dot's x position and request a redraw.
 */
package app.ui.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.viewpager.widget.ViewPager;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    public int unselectedColor;
    public int selectedColor;

    public float radius;
    public float selectedRadius;
    public float padding;
    public float spacing;

    public float startX;
    public float centerY;
    /**
     * Centre-to-centre step between neighbouring dots, one diameter plus spacing, recomputed on
     * every measure.
     */
    public float distance;

    public int count;
    public int width;
    public int height;

    public Paint unselectedPaint;
    public Paint selectedPaint;

    /**
     * A value of 0 is read as unset by onDraw and replaced with the first dot's position.
     */
    public float selectedX;
    public float selectedY;

    public PageIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initPaints();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < count; i++) {
            float x = startX + (distance * i);
            canvas.drawCircle(x, centerY, radius, unselectedPaint);
        }
        // Until a page event sets it, the selected dot sits on the first dot.
        if (selectedX == 0) {
            selectedX = startX;
        }
        if (selectedY == 0) {
            selectedY = centerY;
        }
        canvas.drawCircle(selectedX, selectedY, selectedRadius, selectedPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: radius 4 and spacing 6 give a distance of 14.
        distance = (radius * 2) + spacing;

        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        // With a single dot or a non-AT_MOST mode, the size from super.onMeasure stands. Example:
        // count 3, distance 14, radius 4, padding 8 gives 28 + 8 + 16 = 52 px, and the height
        // keeps the spec's size.
        if (measureMode == MeasureSpec.AT_MOST && count > 1) {
            // Wrap the width around all dots plus padding on both sides
            int minWidth = (int) (((count - 1) * distance) + (radius * 2) + (padding * 2));
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(minWidth, maxHeight);
        }

        height = getMeasuredHeight();
        width = getMeasuredWidth();

        updateCoordinates();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffset runs from 0 to 1 toward the next page; at position 1 with offset 0.5 and
        // distance 14, the dot sits at startX + 14 + 7.
        float selectedOffset = (positionOffset * distance);
        // The last page has nothing to scroll towards
        if (position == count - 1) {
            selectedOffset = 0;
        }
        selectedX = startX + (position * distance) + selectedOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Snaps exactly onto the chosen dot with no partial offset.
        selectedX = startX + (position * distance);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The w and h arguments are not stored; coordinates use the width and height saved by
        // onMeasure.
        updateCoordinates();
    }

    public final void initPaints() {

        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setAntiAlias(true);
        unselectedPaint.setColor(unselectedColor);

        selectedPaint = new Paint();
        // The style is left at Paint's default, FILL.
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);

    }

    public PageIndicatorView setParams(ViewGroup.LayoutParams params) {
        // Null leaves the current layout params in place.
        if (params == null) {
            return this;
        }

        setLayoutParams(params);
        return this;
    }

    public PageIndicatorView setUnselectedColor(@ColorRes int unselectedColor) {
        // A resource id of 0 is ignored and the current value kept; the other resource setters do
        // the same.
        if (unselectedColor == 0) {
            return this;
        }

        // The colour reaches a paint only when initPaints runs, on attach.
        this.unselectedColor = getResources().getColor(unselectedColor);
        return this;
    }

    public PageIndicatorView setCount(int count) {
        // An unchanged count returns early, so no relayout or visibility change is triggered.
        if (this.count == count) {
            return this;
        }

        this.count = count;

        // Fewer than two pages hides the indicator and frees its layout space.
        if (count < 2) {
            setVisibility(GONE);
        } else {
            // Relayout is requested only after a first measure has run, so the width and startX
            // are recomputed for the new count.
            if (height > 0) {
                requestLayout();
            }
            setVisibility(VISIBLE);
        }

        return this;
    }

    public PageIndicatorView setPadding(@DimenRes int padding) {
        if (padding == 0) {
            return this;
        }

        this.padding = getResources().getDimension(padding);
        return this;
    }

    public PageIndicatorView setSpacing(@DimenRes int spacing) {
        if (spacing == 0) {
            return this;
        }

        this.spacing = getResources().getDimension(spacing);
        return this;
    }

    public PageIndicatorView setSelectedRadius(@DimenRes int radius) {
        if (radius == 0) {
            return this;
        }
        this.selectedRadius = getResources().getDimension(radius);
        return this;
    }

    public PageIndicatorView setRadius(@DimenRes int radius) {
        if (radius == 0) {
            return this;
        }

        this.radius = getResources().getDimension(radius);
        return this;
    }

    public PageIndicatorView setSelectedColor(@ColorRes int selectedColor) {
        if (selectedColor == 0) {
            return this;
        }

        this.selectedColor = getResources().getColor(selectedColor);
        return this;
    }

    public final void updateCoordinates() {
        // Center the row of dots horizontally and vertically
        startX = (width - ((count - 1) * distance)) / 2F;
        centerY = height / 2F;
    }
}
