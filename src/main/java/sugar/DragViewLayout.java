/*
 * Hosts a draggable DragScrollLayout below a top spacer view and above a bottom anchor view,
 * sizing them from XML attributes given as pixels or as percentages of this view's height.
 * onMeasure records the spacer height in viewTopSize. A one-time global layout listener then uses
 * that height and the anchor's position to set how far the panel may be dragged, and plays the
 * opening animation. Tapping the spacer collapses the panel, and the other methods pass settings
 * and content straight to the inner DragScrollLayout.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.common.ui.feature.drag.R;

public final class DragViewLayout extends FrameLayout {
    /**
     * When true, layout steps are logged; it is false here, so the log calls are skipped.
     */
    public static final boolean DEBUG = false;

    /**
     * Pixel height of the top spacer; when nonzero it overrides dragMarginTopPercent.
     */
    public int dragMarginTop;
    public int dragMarginTopPercent;
    /**
     * Pixel height target for the bottom anchor; when nonzero it overrides dragMinHeightPercent.
     */
    public int dragMinHeight;
    public int dragMinHeightPercent;
    public boolean initAnimationEnabled = true;
    /**
     * A value of 1 skips the opening animation entirely.
     */
    public int initGravity;
    /**
     * Spacer height last set by onMeasure; read by the layout listener to compute the maximum
     * drag.
     */
    public int viewTopSize;

    public DragViewLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DragViewLayout, defStyle, 0);
        this.dragMarginTop = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DragViewLayout_drag_margin_top, 0);
        this.dragMarginTopPercent = obtainStyledAttributes.getInt(R.styleable.DragViewLayout_drag_margin_top_percent_of_parent, 0);
        this.dragMinHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DragViewLayout_drag_min_height, 0);
        this.dragMinHeightPercent = obtainStyledAttributes.getInt(R.styleable.DragViewLayout_drag_min_height_percent_of_parent, 0);
        this.initAnimationEnabled = obtainStyledAttributes.getBoolean(R.styleable.DragViewLayout_init_animation_enable, true);
        this.initGravity = obtainStyledAttributes.getInt(R.styleable.DragViewLayout_init_gravity, 0);
        // 0 is the default and leaves the inflated background unchanged.
        int color = obtainStyledAttributes.getColor(R.styleable.DragViewLayout_drag_scroll_background, 0);
        LayoutInflater.from(context).inflate(R.layout.drag_view_layout, this);
        if (color != 0) {
            ((DragScrollLayout) findViewById(R.id.drag_layout)).setBackgroundColor(color);
        }
        // Runs after the first layout pass, when both the anchor's top and the viewTopSize set by
        // onMeasure are known.
        findViewById(R.id.bottom_anchor_point).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (DragViewLayout.this.findViewById(R.id.bottom_anchor_point) == null) {
                    return;
                }
                if (DEBUG) {
                    Log.d("DragViewLayout", "");
                }
                // Removes itself at once, so the setup below runs a single time and not on every
                // later layout.
                DragViewLayout.this.findViewById(R.id.bottom_anchor_point).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (((DragScrollLayout) DragViewLayout.this.findViewById(R.id.drag_layout)) == null) {
                    return;
                }
                // Read from shared preferences, so the flag persists across launches; it is set
                // below the first time the full animation plays.
                boolean hasShake = CommonSharedPrefs.getBoolean("sticker_page", context, "first_in_sticker", false);
                if (DEBUG) {
                    Log.d("DragViewLayout", "hasShake" + hasShake);
                }
                // The maximum drag is the anchor's top minus the spacer height; e.g. an anchor top
                // of 1500 with a 300 px spacer gives 1200.
                float top = (((float) DragViewLayout.this.findViewById(R.id.bottom_anchor_point).getTop()) * 1.0f) - ((float) DragViewLayout.this.viewTopSize);
                ((DragScrollLayout) DragViewLayout.this.findViewById(R.id.drag_layout)).setMaxTopDrag(top);
                if (DragViewLayout.this.initGravity == 1) {
                    return;
                }
                // Later visits, or a disabled animation, still call playInitAnimation, but with
                // zero arguments.
                if (hasShake || !DragViewLayout.this.initAnimationEnabled) {
                    ((DragScrollLayout) DragViewLayout.this.findViewById(R.id.drag_layout)).playInitAnimation(0, 0);
                    return;
                }
                // Sets the flag before playing, so the call with 500 and 900 only happens on the
                // first visit.
                CommonSharedPrefs.putBoolean("sticker_page", context, "first_in_sticker", true);
                ((DragScrollLayout) DragViewLayout.this.findViewById(R.id.drag_layout)).playInitAnimation(500, 900);
            }
        });
        // Recycled only after all attribute values have been copied into fields.
        obtainStyledAttributes.recycle();
        setupViewTopClick();
    }

    public final void setupViewTopClick() {
        findViewById(R.id.view_top).setOnClickListener(view -> onViewTopClick(this, view));
    }

    /**
     * Tapping the spacer above the panel collapses it; the null check covers a missing
     * drag_layout.
     */
    public static final void onViewTopClick(DragViewLayout bottomPanelLayout, View view) {
        DragScrollLayout dragScrollLayout = (DragScrollLayout) bottomPanelLayout.findViewById(R.id.drag_layout);
        if (dragScrollLayout != null) {
            dragScrollLayout.collapse();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets FrameLayout measure this view and all children first; the steps below then
        // remeasure specific children at exact heights without changing this view's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int targetHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Despite its name, this holds the available height taken from heightMeasureSpec.
        int newWidthMeasureSpec2 = targetHeight;
        if (this.dragMinHeight != 0) {
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(this.dragMinHeight - getPaddingBottom(), MeasureSpec.EXACTLY);
            findViewById(R.id.bottom_anchor_point).measure(widthMeasureSpec, newHeightMeasureSpec);
        } else if (this.dragMinHeightPercent != 0) {
            // Percent case: a height of 2000, 40 percent and a bottom padding of 20 give an anchor
            // height of 780 px.
            int newHeightMeasureSpec2 = MeasureSpec.makeMeasureSpec((targetHeight * this.dragMinHeightPercent) / 100 - getPaddingBottom(), MeasureSpec.EXACTLY);
            findViewById(R.id.bottom_anchor_point).measure(widthMeasureSpec, newHeightMeasureSpec2);
        }
        // A fixed margin takes precedence over the percentage; with neither set, viewTopSize keeps
        // its previous value.
        if (this.dragMarginTop != 0) {
            this.viewTopSize = this.dragMarginTop;
            int newHeightMeasureSpec3 = MeasureSpec.makeMeasureSpec(this.dragMarginTop, MeasureSpec.EXACTLY);
            findViewById(R.id.view_top).measure(widthMeasureSpec, newHeightMeasureSpec3);
            // The drag layout gets the height left below the spacer, minus the bottom padding.
            int newHeightMeasureSpec4 = MeasureSpec.makeMeasureSpec((newWidthMeasureSpec2 - this.dragMarginTop) - getPaddingBottom(), MeasureSpec.EXACTLY);
            ((DragScrollLayout) findViewById(R.id.drag_layout)).measure(widthMeasureSpec, newHeightMeasureSpec4);
        } else if (this.dragMarginTopPercent != 0) {
            // E.g. a height of 2000 at 25 percent gives a 500 px spacer, and with 20 px bottom
            // padding a drag layout of 2000 - 500 - 20 = 1480 px.
            int topSize = (newWidthMeasureSpec2 * this.dragMarginTopPercent) / 100;
            this.viewTopSize = topSize;
            int newRootHeightMeasureSpec = MeasureSpec.makeMeasureSpec(topSize, MeasureSpec.EXACTLY);
            findViewById(R.id.view_top).measure(widthMeasureSpec, newRootHeightMeasureSpec);
            int newScrollHeightMeasureSpec = MeasureSpec.makeMeasureSpec((newWidthMeasureSpec2 - topSize) - getPaddingBottom(), MeasureSpec.EXACTLY);
            ((DragScrollLayout) findViewById(R.id.drag_layout)).measure(widthMeasureSpec, newScrollHeightMeasureSpec);
        }
    }

    public final void setDragEnable(boolean enable) {
        ((DragScrollLayout) findViewById(R.id.drag_layout)).setDragEnable(enable);
    }

    public DragViewLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Wraps the given listener together with this layout in a TopViewStateListener before handing
     * it to the drag layout.
     */
    public final void setOnStateChangeListener(DragScrollLayout.StateChangeListener stateChangeListener) {
        ((DragScrollLayout) findViewById(R.id.drag_layout)).setOnStateChangeListener(new TopViewStateListener(stateChangeListener, this));
    }

    /**
     * Replaces any previous content, so the drag layout holds only the given view.
     */
    public final void setDragContent(View view) {
        ((DragScrollLayout) findViewById(R.id.drag_layout)).removeAllViews();
        ((DragScrollLayout) findViewById(R.id.drag_layout)).addView(view);
    }

    // closes the panel to its least height
    public final void dismiss() {
        ((DragScrollLayout) findViewById(R.id.drag_layout)).collapse();
    }

    /**
     * Null-checked, unlike setDragEnable and dismiss, which assume the drag layout is present.
     */
    public final void resetLayout() {
        DragScrollLayout dragScrollLayout = (DragScrollLayout) findViewById(R.id.drag_layout);
        if (dragScrollLayout != null) {
            dragScrollLayout.reset();
        }
    }
}
