package sugar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * A Lottie view that plays its animation again and again, with a pause of interruptWaitTime
 * milliseconds between two runs, from startLoop() until stopLoop().
 */
public class RepeatingLottieView extends LottieAnimationView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interruptWaitTime;
    private boolean looping;

    private final Runnable replay = this::playAnimation;

    public RepeatingLottieView(Context context) {
        super(context);
        init();
    }

    public RepeatingLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RepeatingLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (looping) {
                    handler.removeCallbacks(replay);
                    handler.postDelayed(replay, interruptWaitTime);
                }
            }
        });
    }

    /** Sets the pause between two runs; once set, the animation repeats on its own. */
    public void setInterruptWaitTime(int time) {
        interruptWaitTime = time;
        looping = true;
    }

    public boolean isLooping() {
        return looping;
    }

    public void startLoop() {
        looping = true;
        handler.removeCallbacks(replay);
        playAnimation();
    }

    public void startAnimation() {
        startLoop();
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(replay);
        cancelAnimation();
    }

    public void stopAnimation() {
        stopLoop();
    }

    /** Stops and lets go of the animation with its image bitmaps. */
    public void recycleBitmaps() {
        stopLoop();
        if (getDrawable() instanceof LottieDrawable) {
            ((LottieDrawable) getDrawable()).clearComposition();
        }
    }

    public void stopRepeating() {
        stopLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(replay);
        super.onDetachedFromWindow();
    }
}
