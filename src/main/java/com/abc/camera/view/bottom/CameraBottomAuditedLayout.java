/*
 * A camera screen's bottom bar: it inflates its layout, wires the capture, close, flip, tip and
 * filter buttons, and slides a horizontal filter list in from the right while the panel container
 * shrinks from maxHeight to minHeight, and back out again on hide. The flags isPanelShown and
 * isCollapsed guard each direction. Every animation cancels its opposite and starts from the
 * current translation, alpha or height, so its duration scales with the distance still left.
 * Clicks and index changes reach the host through PanelListener, TipClickListener and
 * FlipClickListener.
 */
package com.abc.camera.view.bottom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import app.media.util.DisplayUtil;
import app.permission.core.PermissionHelper;
import app.stats.events.AssetTracker;
import app.camera.util.TimeThrottle;
import app.camera.util.CameraConfig;
import app.core.lib.util.common.AdEventDispatcher;
import app.settings2.DefaultPrefs;
import app.ui.filter.adapter2.FilterAdapter;

public class CameraBottomAuditedLayout extends FrameLayout {

    public View bottomPanel;
    public RecyclerView recyclerView;
    public View panelContainer;
    public ImageView filterButton;
    public ImageView secondaryButton;
    public ImageView flipButton;
    public View controlsView;
    public ImageView closeButton;
    public View captureButton;
    public ImageView switchButton;
    public View hintView;
    public View tipView;
    public View multiCameraIndicator;
    public View filterIndicator;
    public Context context;

    /**
     * Height animators for panelContainer, kept so that each direction can cancel the other one
     * mid-run.
     */
    public ValueAnimator collapseAnimator;
    public ValueAnimator expandAnimator;
    /**
     * Slide-and-fade sets for recyclerView, kept so that showPanel and hidePanel can cancel each
     * other.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    public FilterAdapter filterAdapter;
    public PanelListener panelListener;

    /**
     * Pixel bounds for the container height animations and the padding interpolation. They are set
     * in initListeners to 72dp and 120dp.
     */
    public int minHeight;
    public int maxHeight;
    /**
     * Item position that showPanel scrolls to the centre of the screen.
     */
    public int currentIndex = 0;
    /**
     * Set at the start of a collapse, not at its end, so it means collapsed or collapsing.
     */
    public boolean isCollapsed;
    public boolean isPanelShown;
    /**
     * Translation of recyclerView when it is fully hidden, and the divisor that turns the current
     * translation into a duration.
     */
    public int halfScreenWidth;
    /**
     * Read only in grow-old mode, when the bar becomes visible again.
     */
    public boolean showHint = false;
    public boolean showTip = false;

    /**
     * Starts at -1 so that the first dispatch of any index, 0 included, gets through.
     */
    public int lastIndex = -1;
    /**
     * When true, showing the bar leaves the capture button and controls hidden and shows the hint
     * and tip instead.
     */
    public boolean growOldUi;

    public CameraBottomAuditedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AdEventDispatcher.tintDrawable(CameraApp.getGlobalContext(), R.drawable.a6b, R.color.ai);
        this.context = context;
        // initViews reads the context field, so it must be assigned first.
        initViews();
    }

    public interface PanelListener {
        void onCapture();

        void onIndexChanged(int selectIndexgetShowNum);

        void onHide();
    }

    public interface TipClickListener {
        void onTipClick();
    }

    public interface FlipClickListener {
        void onFlipClick();
    }

    public TipClickListener tipListener;
    public FlipClickListener flipListener;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraConfig.getInstance().refresh();
        // lastIndex suppresses repeats, so attaching again reports 0 only if another index was
        // reported in between.
        dispatchIndexChanged(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * This only hides the two views. Passing false does not show them again; that happens on the
     * next setVisibilityWithoutTakePicBtn(VISIBLE).
     */
    public void setGrowOldUI(boolean growOldUi) {
        this.growOldUi = growOldUi;
        captureButton.setVisibility(View.INVISIBLE);
        controlsView.setVisibility(INVISIBLE);
    }

    public final void initViews() {
        inflate(context, R.layout.cs, this);

        bottomPanel = findViewById(R.id.gp);
        recyclerView = findViewById(R.id.gn);
        panelContainer = findViewById(R.id.go);
        filterButton = findViewById(R.id.gt);
        flipButton = findViewById(R.id.gw);
        controlsView = findViewById(R.id.gu);
        closeButton = findViewById(R.id.as3);
        captureButton = findViewById(R.id.gx);
        switchButton = findViewById(R.id.xy);
        secondaryButton = findViewById(R.id.a0a);
        hintView = findViewById(R.id.ajo);
        tipView = findViewById(R.id.a7r);
        multiCameraIndicator = findViewById(R.id.akg);
        filterIndicator = findViewById(R.id.a70);
        halfScreenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        // The list starts in the same state hidePanel leaves it in (half a screen to the right,
        // transparent), so the first showPanel runs the full 200ms.
        recyclerView.setTranslationX(halfScreenWidth);
        recyclerView.setAlpha(0);

        // Posted so that layout has run and filterButton has a real on-screen rect. With a 1080px
        // screen, rect.right 1000 and density 3, the margin is 1080 - 1000 - 54 = 26px. If the
        // parent spans the screen, the indicator's right edge then sits 18dp right of the button's
        // right edge.
        filterButton.post(() -> {
            Rect rect = new Rect();
            filterButton.getGlobalVisibleRect(rect);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) filterIndicator.getLayoutParams();
            layoutParams.rightMargin = (int) (DisplayUtil.getScreenWidth(context) - rect.right - DisplayUtil.dpToPx(context, 18));
            filterIndicator.setLayoutParams(layoutParams);
        });

        initListeners();
    }

    public void setListener(PanelListener listener) {
        this.panelListener = listener;
    }

    public final void initListeners() {
        minHeight = dpToPx(72);
        maxHeight = dpToPx(120);

        closeButton.setOnClickListener(v -> onCloseClick());

        filterButton.setOnClickListener(v -> {
            // Without camera permission the button does nothing at all, even when the panel is
            // open.
            if (!hasCameraPermission()) return;
            if (isPanelShown) {
                hidePanel();
            } else {
                AssetTracker.logEvent("camera_filter", "filter", null);

                // The first time the panel opens, the indicator is hidden and the pref is stored,
                // so it can stay hidden later.
                if (filterIndicator.getVisibility() == View.VISIBLE) {
                    setFilterIndicatorShow(false);
                    DefaultPrefs.putBoolean("key_filter_indicate_show", false);
                }
                showPanel();
            }
        });

        captureButton.setOnClickListener(v -> onCaptureClick());
        // flipButton calls the same capture handler as captureButton; the flip callback comes only
        // from switchButton.
        flipButton.setOnClickListener(v -> onCaptureClick());

        switchButton.setOnClickListener(v -> {
            // The flip callback fires only when TimeThrottle.isClickAllowed(1000L) returns true
            // and a listener is set.
            if (TimeThrottle.isClickAllowed(1000L)) {
                if (flipListener != null) flipListener.onFlipClick();
            }
        });

        tipView.setOnClickListener(v -> {
            if (TimeThrottle.isClickAllowed(1000L)) {
                if (tipListener != null) {
                    tipListener.onTipClick();
                }
            }
        });
    }

    public void setMultiCameraIndicateShow(boolean show) {
        if (multiCameraIndicator != null) {
            multiCameraIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setVisibilityWithoutTakePicBtn(int visibility) {
        // Only VISIBLE and INVISIBLE are handled; GONE or any other value changes nothing.
        if (visibility == View.VISIBLE) {
            if (isPanelShown()) {
                recyclerView.setVisibility(VISIBLE);
            }
            bottomPanel.setVisibility(VISIBLE);

            if (!growOldUi) {
                captureButton.setVisibility(View.VISIBLE);
                controlsView.setVisibility(View.VISIBLE);
            } else {
                if (showHint) {
                    hintView.setVisibility(View.VISIBLE);
                }
                if (showTip) {
                    tipView.setVisibility(View.VISIBLE);
                    // After 5000ms the tip is hidden, but only if its context is a live Activity.
                    // For any other context the tip stays visible.
                    tipView.postDelayed(() -> {
                        if(tipView != null && tipView.getContext() != null){
                            if(tipView.getContext() instanceof Activity){
                                Activity activity = (Activity)tipView.getContext();
                                if(!activity.isDestroyed() && !activity.isFinishing()){
                                    tipView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, 5000);
                }
            }
        } else if (visibility == View.INVISIBLE) {
            // While the panel is open, only the list is hidden and bottomPanel stays visible.
            if (isPanelShown()) {
                recyclerView.setVisibility(INVISIBLE);
            } else {
                bottomPanel.setVisibility(INVISIBLE);
            }
            captureButton.setVisibility(View.INVISIBLE);
            controlsView.setVisibility(INVISIBLE);
        }
    }

    public void setFilterIndicatorShow(boolean show) {
        if (filterIndicator != null) {
            filterIndicator.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public final void collapseHeight() {
        if (isCollapsed) return;
        // Cancelling an expand that is still running lets the collapse start from whatever height
        // it reached.
        if (expandAnimator != null) expandAnimator.cancel();

        isCollapsed = true;
        ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        int startHeight = params.height;
        int endHeight = minHeight;
        // Duration scales with the remaining distance, 200ms for the full range
        long durationMillis = (long) ((startHeight - endHeight) / (float) (maxHeight - minHeight) * 200);

        collapseAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        collapseAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // The same params object is changed and set again on every frame so that the container
            // relayouts at each height.
            params.height = value;
            panelContainer.setLayoutParams(params);
            panelContainer.setPadding(0, paddingFor(value), 0, paddingFor(value));
        });
        collapseAnimator.setDuration(Math.abs(durationMillis)).start();
        collapseAnimator.start();
    }

    /**
     * startDelay lets hidePanel finish sliding the list out before the container grows back.
     */
    public final void expandHeight(int startDelay) {
        if (!isCollapsed) return;
        if (collapseAnimator != null) collapseAnimator.cancel();

        isCollapsed = false;
        final ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        int endHeight = maxHeight;
        int startHeight = params.height;
        // Mirrors collapseHeight: growing from 288px to 360px at density 3 takes 72/144*200 =
        // 100ms.
        long durationMillis = (long) ((endHeight - startHeight) / (float) (maxHeight - minHeight) * 200);

        expandAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        expandAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            params.height = value;
            panelContainer.setLayoutParams(params);
            panelContainer.setPadding(0, paddingFor(value), 0, paddingFor(value));
        });
        expandAnimator.setDuration(Math.abs(durationMillis)).setStartDelay(startDelay);
        expandAnimator.start();
    }

    // Vertical padding interpolated between 6dp and 24dp as the height goes from min to max
    public final int paddingFor(int height) {
        float a = dpToPx(24) - dpToPx(6);
        // At density 3 the padding runs from 18px to 72px. A height of 288px, halfway between 216
        // and 360, gives 18 + 54*0.5 = 45px.
        return (int) (dpToPx(6) + a * ((height - minHeight) / (float) (maxHeight - minHeight)));
    }

    public void onCaptureClick() {
        panelListener.onCapture();
    }

    public void onCloseClick() {
        panelListener.onHide();
    }

    public final boolean hasCameraPermission() {
        return PermissionHelper.hasPermission(getContext(), "android.permission.CAMERA");
    }

    public void showPanel() {
        if (isPanelShown) return;
        if (hideAnimator != null) hideAnimator.cancel();

        isPanelShown = true;
        // Android calls onAnimationEnd on a cancelled animator, so the cancelled hideAnimator has
        // just set the list to GONE. This line has to come after the cancel.
        recyclerView.setVisibility(VISIBLE);
        filterAdapter.notifyDataSetChanged();
        // A list still at halfScreenWidth 540 takes 200ms. One caught at 270 during a hide takes
        // 100ms.
        long durationMillis = (long) (recyclerView.getTranslationX() / halfScreenWidth * 200);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), 0),
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 1));
        showAnimator.setDuration(Math.abs(durationMillis));
        if (!isCollapsed) {
            collapseHeight();
            // The slide-in waits for its own duration, not for the collapse duration, before it
            // starts.
            showAnimator.setStartDelay(Math.abs(durationMillis));
        }
        showAnimator.start();
        // Posted so that the now-visible list is laid out before it scrolls by the offset that
        // centres currentIndex.
        recyclerView.post(() -> recyclerView.scrollBy(scrollOffsetFor(currentIndex), 0));
    }

    public void hidePanel() {
        if (!isPanelShown) return;
        if (showAnimator != null) showAnimator.cancel();

        isPanelShown = false;
        // Mirrors showPanel: the duration is the share of the distance left to halfScreenWidth,
        // times 200ms.
        long durationMillis = (long) ((halfScreenWidth - recyclerView.getTranslationX()) / halfScreenWidth * 200);
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), halfScreenWidth),
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0));
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The list becomes GONE only when the animation ends, so it stays visible while it
                // fades out.
                recyclerView.setVisibility(GONE);
            }
        });
        hideAnimator.setDuration(Math.abs(durationMillis)).start();
        // The expand is delayed by the slide-out duration, so the height grows only after the list
        // has left.
        expandHeight((int) Math.abs(durationMillis));
    }

    public boolean isPanelShown() {
        return isPanelShown;
    }

    public void dispatchIndexChanged(int index) {
        if (index == lastIndex) return;
        if (panelListener != null) {
            panelListener.onIndexChanged(index);
            // lastIndex changes only when a listener receives the index, so an index dropped while
            // no listener was set is sent again later.
            lastIndex = index;
        }
    }

    // Horizontal scroll distance that centers the item at the given position
    public final int scrollOffsetFor(int position) {
        float itemWidth = dpToPx(72);
        int childX = (int) (position * itemWidth);
        int center = getContext().getResources().getDisplayMetrics().widthPixels / 2;
        // Assumes every item is 72dp wide. At density 3 on a 1080px screen, position 5 gives
        // childX 1080 and farLeft 1080 - 540 + 108 = 648.
        int farLeft = (int) (childX - center + itemWidth / 2);
        int scrolled = recyclerView.computeHorizontalScrollOffset();
        // Subtracting the current scroll makes the result relative: with 200px already scrolled,
        // scrollBy moves a further 448px.
        return farLeft - scrolled;
    }

    public int dpToPx(float dp) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 6dp at density
        // 2.625 is 15.75 and becomes 16.
        return (int) (dp * dm.density + 0.5f);
    }

}
