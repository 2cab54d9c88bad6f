/*
 * A RelativeLayout that always measures itself as a square. With a width percentage set, both
 * sides are that fraction of the available width; otherwise the height is forced to equal the
 * incoming width size.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.common.ui.widget.R;

public final class WidthPercentLayout extends RelativeLayout {
    public float widthPercent;

    public WidthPercentLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SquareRelativeLayout, defStyle, 0);
        // A fraction of the available width, not a 0 to 100 value: 0.5 gives half, and 0 means
        // unset.
        this.widthPercent = obtainStyledAttributes.getFloat(R.styleable.SquareRelativeLayout_width_percent_of_parent, 0.0f);
        obtainStyledAttributes.recycle();
    }

    public WidthPercentLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void setWidthPercentOfParent(float percent) {
        // Zero or negative values are ignored, so this setter cannot clear the percentage.
        if (percent <= 0.0f) {
            return;
        }
        this.widthPercent = percent;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = MeasureSpec.getSize(widthMeasureSpec);
        // True whenever widthPercent is nonzero.
        if ((this.widthPercent == 0.0f ? 1 : 0) == 0) {
            // E.g. 1080 px available and 0.5 give a 540 by 540 square.
            int width = (int) (((float) widthSpec) * this.widthPercent);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
            return;
        }
        // Keeps the original width spec but fixes the height exactly to the width's size.
        int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec2);
    }
}
