/*
 * Draws a pulsing ripple: two RippleCircle children, centred in this layout, that grow and fade in
 * a loop. init reads color, fill or stroke style, base radius and stroke width from XML. It
 * configures the paint, adds both circles and builds one AnimatorSet holding all their animators.
 * startAnimation and stopAnimation toggle that set, and the animating flag keeps either call from
 * running twice.
 */
package sugar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.camera.lib.ui.effect.ripple.AppContext;
import app.camera.lib.ui.effect.ripple.RippleCircle;

/**
 * 水波动画
 */
public class RippleAnimationView extends RelativeLayout {

    /**
     * Built once in init and reused across every start and stop.
     */
    public AnimatorSet animatorSet;
    public List<RippleCircle> rippleViews;
    /**
     * Guards startAnimation and stopAnimation, so repeated calls in the same state do nothing.
     */
    public boolean animating = false;
    public Paint paint;
    public int rippleColor;
    /**
     * Only 0 and 1 change the paint style; any other value leaves the Paint default.
     */
    public int rippleStyle; //0实心，1空心
    public int baseRadius;//基础半径
    public int strokeWidth; //空心时笔的宽带

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public RippleAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Returns whether the ripple animation is running.
     *
     * @return true if the animation is running.
     */
    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        if (!isAnimating()) {
            // The circles are made visible before the set starts.
            for (RippleCircle rippleView : rippleViews) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animating = true;
        }
    }

    public void stopAnimation() {
        if (isAnimating()) {
            Collections.reverse(rippleViews);
            // end() finishes the set rather than pausing it, so a later start plays from the
            // beginning.
            animatorSet.end();
            animating = false;
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        // Runs before AppContext.get() is used for the dp conversions below.
        AppContext.init(context);
        rippleViews = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final TypedArray attributes;
        attributes = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.RippleAnimationView);

        // Defaults: color c1, filled style, radius 54 and stroke 2, both in dp.
        rippleColor = attributes.getColor(0, ContextCompat.getColor(context, R.color.c1));
        rippleStyle = attributes.getInt(1, 0);
        if (rippleStyle == 0) {
            paint.setStyle(Paint.Style.FILL);
        } else if (rippleStyle == 1) {
            paint.setStyle(Paint.Style.STROKE);
        }

        baseRadius = attributes.getInt(2, 54);
        strokeWidth = attributes.getInt(3, 2);

        attributes.recycle();

        paint.setStrokeWidth(AppContext.get().dp(strokeWidth));
        paint.setColor(rippleColor);

        // Each circle is a square whose side is the base radius plus the stroke in dp; with the
        // defaults that is 56 dp.
        int rippleWidth = AppContext.get().dp(baseRadius + strokeWidth);
        int rippleHeight = AppContext.get().dp(baseRadius + strokeWidth);

        final LayoutParams params = new LayoutParams(rippleWidth, rippleHeight);

        params.addRule(CENTER_IN_PARENT, TRUE);

        final List<Animator> animatorList = new ArrayList<>();
        // Two circles are built. Each gets X scale, Y scale and alpha animators that repeat
        // forever over 2000 ms. The second circle is delayed by 1000 ms, so the two pulses are
        // half a cycle apart.
        for (int i = 0; i < 2; i++) {
            final RippleCircle rippleView = new RippleCircle(this);
            addView(rippleView, params);
            rippleViews.add(rippleView);
            // Growing from 1x to 10x while alpha falls from 1 to 0 makes each circle expand as it
            // fades out.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, SCALE_X, 1.0f, 10.0f);
            scaleXAnimator.setRepeatCount(-1);
            scaleXAnimator.setRepeatMode(1);
            scaleXAnimator.setDuration(2000L);
            scaleXAnimator.setStartDelay(i * 1000L);
            animatorList.add(scaleXAnimator);
            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, SCALE_Y, 1.0f, 10.0f);
            scaleYAnimator.setRepeatMode(1); //ValueAnimator.RESTART
            scaleYAnimator.setRepeatCount(-1);//ValueAnimator.INFINITE
            scaleYAnimator.setStartDelay(i * 1000L);
            scaleYAnimator.setDuration(2000L);
            animatorList.add(scaleYAnimator);
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, ALPHA, 1.0f, 0.0f);
            alphaAnimator.setRepeatCount(-1);//ValueAnimator.INFINITE
            alphaAnimator.setRepeatMode(1);//ValueAnimator.RESTART
            alphaAnimator.setStartDelay(i * 1000L);
            alphaAnimator.setDuration(2000L);
            animatorList.add(alphaAnimator);
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        // All six animators share one ease-in-out curve set on the parent set.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }
}
