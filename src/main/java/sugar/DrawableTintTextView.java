/*
 * Draws a text view's compound drawables at sizes and with a tint color taken from the
 * EnhancedTextView attributes. initAttrs reads the tint and four width/height pairs into tintColor
 * and drawableSizes. It then re-applies the drawables already set from XML through the overridden
 * setCompoundDrawables, which resizes and tints every drawable passed to it, including those from
 * later calls.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import cn.selvorix.R;


/**
 * Compound drawable tint text view.
 */
public class DrawableTintTextView extends AppCompatTextView {

    /**
     * Rows follow the left, top, right, bottom order of setCompoundDrawables and
     * getCompoundDrawables, each holding width then height.
     */
    public static final int[][] ATTR_DRAWABLE_SIZES = new int[][]{
            {R.styleable.EnhancedTextView_drawableLeftWidth, R.styleable.EnhancedTextView_drawableLeftHeight},
            {R.styleable.EnhancedTextView_drawableTopWidth, R.styleable.EnhancedTextView_drawableTopHeight},
            {R.styleable.EnhancedTextView_drawableRightWidth, R.styleable.EnhancedTextView_drawableRightHeight},
            {R.styleable.EnhancedTextView_drawableBottomWidth, R.styleable.EnhancedTextView_drawableBottomHeight},
    };
    /**
     * Pixel sizes per side; a side whose width or height is 0 keeps the drawable's own bounds.
     */
    public final int[][] drawableSizes = new int[][]{
            {0, 0},
            {0, 0},
            {0, 0},
            {0, 0},
    };
    public int tintColor;

    public DrawableTintTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The superclass constructor can call this before this class's field initializers run,
        // while drawableSizes is still null. Those drawables pass through unchanged, and initAttrs
        // re-applies them afterwards.
        if (null == drawableSizes) {
            super.setCompoundDrawables(left, top, right, bottom);
            return;
        }
        final Drawable[] ds = new Drawable[]{left, top, right, bottom};
        for (int i = 0; i < ds.length; i++) {
            Drawable d = ds[i];
            if (null != d) {
                int w = drawableSizes[i][0];
                int h = drawableSizes[i][1];
                if (h > 0 && w > 0) {
                    d.setBounds(0, 0, w, h);
                }
                if (tintColor != 0) {
                    // Mutating first keeps the color filter off other drawables that share the
                    // same loaded state; SRC_ATOP repaints the visible pixels in tintColor and
                    // keeps the alpha shape.
                    ds[i] = d.mutate();
                    ds[i].setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
                }
            }
        }
        super.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.EnhancedTextView, defStyleAttr, 0);

            tintColor = ta.getColor(R.styleable.EnhancedTextView_drawableTint, 0);

            boolean updateBounds = false;
            Drawable[] drawables = getCompoundDrawables();
            final int count = drawables == null ? 0 : drawables.length;
            for (int i = 0; i < count; i++) {
                final int w = ta.getDimensionPixelSize(ATTR_DRAWABLE_SIZES[i][0], 0);
                final int h = ta.getDimensionPixelSize(ATTR_DRAWABLE_SIZES[i][1], 0);
                drawableSizes[i][0] = w;
                drawableSizes[i][1] = h;
                if (h > 0 && w > 0 && drawables[i] != null) {
                    updateBounds = true;
                }
            }

            // The drawables are pushed back only when a present one got a size or a tint was
            // given.
            if (updateBounds || tintColor != 0) {
                setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
            }

            ta.recycle();
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
