/*
 * Loading overlay whose visibility depends on a CutoutGuideFragment. It inflates a layout holding
 * a Lottie animation and shows itself only when the fragment exists and reports ready. On hide it
 * also hides two views the caller passes in and resets the fragment. Every fragment call goes
 * through isValid, so a null fragment makes show and bringToFront do nothing and makes hide skip
 * only the reset.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import app.cutout.template2.CutoutGuideFragment;

public class ProgressOverlayView extends FrameLayout {

    public ProgressOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.nb, this);
        LottieAnimationView loadingAnimation = findViewById(R.id.a95);
        loadingAnimation.setImageAssetsFolder("anim");
        loadingAnimation.setAnimation(R.raw.d);
    }

    public final boolean isValid(@Nullable CutoutGuideFragment guideTextView) {
        return guideTextView != null;
    }

    /**
     * A null fragment is reported as not ready.
     */
    public boolean isGuideReady(@Nullable CutoutGuideFragment guideTextView) {
        if (!isValid(guideTextView)) {
            return false;
        }
        return guideTextView.isReady();
    }

    public void show(@Nullable CutoutGuideFragment guideTextView, int tag, @NonNull View coreViewArea, @NonNull View buttonBar) {
        // isShown is false when any ancestor is hidden or the view is detached, not only when this
        // view itself is hidden.
        if (isValid(guideTextView) && guideTextView.isReady() && !isShown()) {
            setVisibility(VISIBLE);
        }
    }

    public void hide(@Nullable CutoutGuideFragment guideTextView, @NonNull View coreViewArea, @NonNull View buttonBar) {
        // Unless the overlay is currently shown, nothing changes, not even the two views passed
        // in.
        if (isShown()) {
            setVisibility(GONE);
            coreViewArea.setVisibility(GONE);
            buttonBar.setVisibility(GONE);
            if (isValid(guideTextView)) {
                guideTextView.reset();
            }
        }
    }

    /**
     * This overload forwards to the fragment's moveToFront and does not change this view's own
     * z-order.
     */
    public void bringToFront(@Nullable CutoutGuideFragment guideTextView) {
        if (isValid(guideTextView)) {
            guideTextView.moveToFront();
        }
    }
}
