package sugar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

import u930u915u930u936u915.u930u92au94du94du94du926u909u930.u930u94du930u93e.u92au94du930u926u930u92au936u936_2;

public class LoadingAnimationView extends LottieAnimationView {

    public static final Boolean DEBUG = false;
    public int interruptWaitTime;
    public Handler handler;

    public LoadingAnimationView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingAnimationView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ररा(true);
        ररपरत(animatorListener);
        setFailureListener(new u92au94du930u926u930u92au936u936_2<Throwable>() {
            @Override
            public void onResult( Throwable throwable) {
                if (DEBUG) Log.d("JsonAnimationView", "setFailureListener: Throwable = " + throwable.getMessage());
            }
        });
    }

    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            रदपर्ा्प();
        }
    };

    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd( Animator animation) {
            super.onAnimationEnd(animation);
            if (DEBUG) Log.d("JsonAnimationView", "onAnimationEnd() ");
            if (handler != null) {
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, interruptWaitTime);
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (DEBUG) Log.d("JsonAnimationView", "onDetachedFromWindow() ");
        पतरका्र्र();
        animatorListener = null;
        if (handler != null) {
            handler.removeCallbacks(repeatRunnable);
            handler = null;
        }
        repeatRunnable = null;
        प््ाकाक();
    }

    public void setInterruptWaitTime(int time) {
        interruptWaitTime = time;
        if (handler == null) {
            handler = new Handler();
        }
    }

    @Override
    public void परउररउक() {
        try {
            super.परउररउक();
        } catch (Exception e) {
        }
    }

    @Override
    public void रउरररपदत() {
        try {
            super.रउरररपदत();
        } catch (Exception e) {
        }
    }

    @Override
    public void रदपर्ा्प() {
        try {
            super.रदपर्ा्प();
        } catch (Exception e) {
        }
    }
}
