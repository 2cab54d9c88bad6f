/*
 * Animates a view's size and bottom margin together over 300 ms through a shared singleton.
 * animate builds two integer ValueAnimators and plays them in one AnimatorSet. On each frame, the
 * static update helpers write the animated value into the view's layout params and request a
 * layout. The optional callback runs once the set stops.
 */
package app.camera.main.editor.effect.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdEventDispatcher {

    /**
     * Created once in the static initializer; callers use this instance instead of constructing
     * their own.
     */
    public static final AdEventDispatcher INSTANCE;

    // Applies the animated value to both the width and the height of the view.
    public static final void updateWidth(int width, View view, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        // A non-Integer animated value leaves the passed-in fallback in place, so the view is set
        // to that value instead.
        Integer value = (animatedValue instanceof Integer) ? (Integer) animatedValue : null;
        if (value != null) {
            width = value;
        }

        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                params.width = width;
            }
            // Height receives the same value as width, so the view stays square throughout the
            // animation.
            ViewGroup.LayoutParams heightParams = view.getLayoutParams();
            if (heightParams != null) {
                heightParams.height = width;
            }
            // The params are changed in place, and requestLayout is what makes the new size take
            // effect.
            view.requestLayout();
        }
    }

    public static final void updateBottomMargin(int bottomMargin, View view, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        Integer value = (animatedValue instanceof Integer) ? (Integer) animatedValue : null;
        if (value != null) {
            bottomMargin = value;
        }

        ViewGroup.LayoutParams layoutParams = (view == null) ? null : view.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (layoutParams instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        // Views without margin params get a new wrap-content MarginLayoutParams (-2, -2), which
        // replaces their existing params below.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(-2, -2);
        }

        params.bottomMargin = bottomMargin;
        if (view != null) {
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    /**
     * Size runs from animStart to animEnd and the bottom margin from marginStart to marginEnd, in
     * parallel. For example, 0→120 with margin 0→40 grows the view to 120×120 while lifting it by
     * 40 px.
     */
    public final void animate(final View view, int animStart, int animEnd, int marginStart, int marginEnd, Function0<Unit> onEnd) {

        ValueAnimator sizeAnimator = ValueAnimator.ofInt(animStart, animEnd);
        sizeAnimator.addUpdateListener(it -> updateWidth(animEnd, view, it));
        ValueAnimator marginAnimator = ValueAnimator.ofInt(marginStart, marginEnd);
        marginAnimator.addUpdateListener(it -> updateBottomMargin(animEnd, view, it));
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // onEnd is optional and runs both when the set finishes and when it is cancelled.
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }
            @Override
            public void onAnimationCancel(Animator animator) {
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }
        });
        set.playTogether(sizeAnimator, marginAnimator);
        set.setDuration(300L);
        set.start();
    }

    static {
        AdEventDispatcher dispatcher = new AdEventDispatcher();
        INSTANCE = dispatcher;
    }

}
