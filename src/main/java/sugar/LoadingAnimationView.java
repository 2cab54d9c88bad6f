/*
 * A Lottie view that can replay itself in a loop with a pause between runs, and that swallows
 * exceptions from play, resume and cancel. The pause is set through setInterruptWaitTime, which
 * also creates the Handler. Each time the animation ends, the listener reposts repeatRunnable
 * after that delay. Without that call no Handler exists and the animation plays only once. On
 * detach the listener, runnable and handler are dropped, so looping stops.
 */
package sugar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieListener;

public class LoadingAnimationView extends LottieAnimationView {

    public static final Boolean DEBUG = false;
    /**
     * Delay in milliseconds before the next replay.
     */
    public int interruptWaitTime;
    /**
     * Created with Handler(), which binds to the looper of the thread that calls
     * setInterruptWaitTime; replays run on that thread.
     */
    public Handler handler;

    public LoadingAnimationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingAnimationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        enableMergePathsForKitKatAndAbove(true);
        addAnimatorListener(animatorListener);
        setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult( Throwable throwable) {
                if (DEBUG) Log.d("JsonAnimationView", "setFailureListener: Throwable = " + throwable.getMessage());
            }
        });
    }

    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            playAnimation();
        }
    };

    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd( Animator animation) {
            super.onAnimationEnd(animation);
            if (DEBUG) Log.d("JsonAnimationView", "onAnimationEnd() ");
            if (handler != null) {
                // Removing first keeps at most one replay pending, even if the animation ends
                // again before the delay runs out.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, interruptWaitTime);
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        // Clears every animator listener, not only animatorListener.
        removeAllAnimatorListeners();
        animatorListener = null;
        if (handler != null) {
            handler.removeCallbacks(repeatRunnable);
            handler = null;
        }
        repeatRunnable = null;
        pauseAnimation();
    }

    public void setInterruptWaitTime(int time) {
        interruptWaitTime = time;
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    public void cancelAnimation() {
        try {
            super.cancelAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();
        } catch (Exception e) {
        }
    }

    @Override
    public void playAnimation() {
        try {
            super.playAnimation();
        } catch (Exception e) {
        }
    }
}
