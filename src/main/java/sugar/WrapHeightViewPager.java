/*
 * Sizes a ViewPager to the height of its tallest child instead of the height its parent offers.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class WrapHeightViewPager extends ViewPager {
    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        // Each child is remeasured with the pager's width spec and a height spec built from its
        // own layout height with no padding, and the largest wins; children of 120 and 300 pixels
        // give 300, and no children give 0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec,
                    ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        setMeasuredDimension(getMeasuredWidth(), height);
    }

}
