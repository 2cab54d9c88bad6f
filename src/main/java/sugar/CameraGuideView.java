/*
 * Shows a one-time guide overlay on the camera screen, gated by the "already_show_camera_guide"
 * preference. scheduleGuide returns at once if that flag is set; otherwise it logs a show event
 * and, 300 ms later, makes the view visible and loads the Lottie animation. The got-it button or
 * dismissGuide set the flag, hide the view and report false through onVisibilityChange.
 * playGuideAnimation and restartGuideAnimation pause and resume that animation, but only while
 * both the view and layout_guide_2 are visible.
 */
package sugar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.stats.events.StatEventsKt;
import app.settings2.DefaultPrefs;

/**
 * 显示在相机界面的引导页
 */
public final class CameraGuideView extends ConstraintLayout {

    /**
     * Optional listener that is told true when showGuide makes the view visible and false when the
     * button or dismissGuide hides it; while null, nobody is notified.
     */
    public Function1<? super Boolean, Unit> onVisibilityChange;

    public CameraGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.tu, this);
        // If the button is not found, no click handler is attached and the guide can then be
        // closed only through dismissGuide.
        TextView tvGotIt = findViewById(com.filter.camera.lite.R.id.tv_got_it);
        if (tvGotIt != null) {
            tvGotIt.setOnClickListener(v -> {
                // Setting the flag before hiding makes every later scheduleGuide call return
                // immediately.
                DefaultPrefs.setBoolean("already_show_camera_guide", true);

                StatEventsKt.logClick("camera_guide", null, "button", "more", null, null, "drag", null,
                        null, null, null, null, null, null, null, null, null, 130994, null);
                setVisibility(View.GONE);
                if (onVisibilityChange != null) {
                    onVisibilityChange.invoke(false);
                }
            });
        }
        setOnClickListener(v -> {
            /* 防止穿透到下层点击 */
        });
        // Returning true marks the long press as consumed.
        setOnLongClickListener(v -> {
            /* 防止穿透到下层触摸 */
            return true;
        });
    }

    public final Function1<Boolean, Unit> getOnVisibilityChange() {
        return (Function1<Boolean, Unit>) onVisibilityChange;
    }

    public final void setOnVisibilityChange(Function1<? super Boolean, Unit> onVisibilityChange) {
        this.onVisibilityChange = onVisibilityChange;
    }

    public final void scheduleGuide() {
        // No show event is logged when the guide was already acknowledged; otherwise the event is
        // logged now and showGuide runs 300 ms later from the view's message queue.
        if (DefaultPrefs.getBoolean("already_show_camera_guide", false)) {
            return;
        }

        StatEventsKt.logShow("camera_guide", null, "more", null, null, null, null, null, null,
                null, null, 2042, null);
        postDelayed(() -> showGuide(this), 300L);
    }

    public final void playGuideAnimation() {
        if (getVisibility() != VISIBLE) {
            return;
        }

        View layoutGuide2 = findViewById(com.filter.camera.lite.R.id.layout_guide_2);
        // The possibly-null Boolean is compared with true, so a missing layout_guide_2 or
        // lottie_view counts as not visible or not animating, and nothing happens.
        if (Intrinsics.areEqual(layoutGuide2 == null ? null : Boolean.valueOf(layoutGuide2.getVisibility() == VISIBLE),true)) {
            LottieAnimationView lottieView = findViewById(com.filter.camera.lite.R.id.lottie_view);
            if (Intrinsics.areEqual(lottieView == null ? null : lottieView.isAnimating(), true)) {
                if (lottieView != null) {
                    lottieView.pauseAnimation();
                }
            }
        }
    }

    public final void restartGuideAnimation() {
        if (getVisibility() != VISIBLE) {
            return;
        }

        View layoutGuide2 = findViewById(com.filter.camera.lite.R.id.layout_guide_2);
        if (Intrinsics.areEqual(layoutGuide2 == null ? null : Boolean.valueOf(layoutGuide2.getVisibility() == VISIBLE), true)) {
            RepeatingLottieView lottieView = findViewById(com.filter.camera.lite.R.id.lottie_view);
            // Resumes only when the view is found and reports not animating; a missing view yields
            // null, which is not equal to false.
            if (Intrinsics.areEqual(lottieView == null ? null : lottieView.isAnimating(), false)) {
                if (lottieView != null) {
                    lottieView.resumeAnimation();
                }
            }
        }
    }

    public final boolean dismissGuide() {
        // Returns false when it consumed the call by hiding a visible guide, and true when the
        // guide was not showing, so the caller should handle the event itself.
        if (getVisibility() == VISIBLE) {
            DefaultPrefs.setBoolean("already_show_camera_guide", true);

            StatEventsKt.logClick("camera_guide", null, "back", "more", null, null, null, null,
                    null, null, null, null, null, null, null, null, null, 131058, null);
            setVisibility(View.GONE);
            if (onVisibilityChange != null) {
                onVisibilityChange.invoke(false);
            }
            return false;
        }
        return true;
    }

    private static void showGuide(CameraGuideView guideView) {
        guideView.setVisibility(View.VISIBLE);
        // The images folder is set before setAnimation so the animation's image assets resolve
        // from "anim"; both lines require lottie_view to be present.
        guideView.<RepeatingLottieView>findViewById(com.filter.camera.lite.R.id.lottie_view).setImageAssetsFolder("anim");
        guideView.<RepeatingLottieView>findViewById(com.filter.camera.lite.R.id.lottie_view).setAnimation(R.raw.b);

        Function1<Boolean, Unit> onVisibilityChange = guideView.getOnVisibilityChange();
        if (onVisibilityChange != null) {
            onVisibilityChange.invoke(true);
        }
    }
}
