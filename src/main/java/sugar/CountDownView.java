/*
 * Runs a seconds countdown shown as a number that animates on each tick. Each tick posts a Handler
 * message that carries the current count, and after one second the handler calls updateCount with
 * one less. At zero the view hides and calls the listener's onFinish; cancelCountDown stops the
 * chain without calling it. The handler reaches the view only through a soft reference.
 */
package sugar;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvorix.R;

import java.lang.ref.SoftReference;

import app.camera.util.Logger;

/**
 * 自定义倒计时控件
 */
public class CountDownView extends FrameLayout {

    public final Handler handler = new CountDownHandler(this);
    /**
     * Zero means idle; isCounting and cancelCountDown rely on this.
     */
    public int remaining = 0;

    public TextView countText;
    public Animation animation;
    public OnCountDownListener listener;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void cancelCountDown() {
        // Cancelling only acts while counting, and it never calls onFinish.
        if(remaining > 0) {
            remaining = 0;
            handler.removeMessages(1);
            setVisibility(INVISIBLE);
        }
    }

    public void start(int seconds) {
        // Zero or negative durations are logged and ignored, so onFinish is not called for them.
        if(seconds <= 0) {
            Logger.log("COUNT DOWN VIEW", "Invalid input for countdown timer: "+seconds+" seconds");
            return;
        }
        setVisibility(VISIBLE);
        updateCount(seconds);
    }

    public final void initView(Context context) {
        inflate(getContext(), R.layout.zq, this);

        countText = findViewById(R.id.ait);
        animation = AnimationUtils.loadAnimation(context, R.anim.a4);
    }

    public final void updateCount(final int second) {
        remaining = second;
        if(remaining == 0) {
            // finish
            setVisibility(INVISIBLE);
            // onFinish is called without a null check, so setListener must come before start.
            listener.onFinish();
        } else {
            Configuration config = getResources().getConfiguration();
            // Formatted with the current configuration locale so the digits match the user's
            // locale.
            String text = String.format(config.locale, "%d", second);
            countText.setText(text);

            // Resetting and clearing first makes the animation restart on every tick, even while
            // the previous one is still running.
            animation.reset();
            countText.clearAnimation();
            countText.startAnimation(animation);

            // Message what=1 with arg1 set to the current count; the handler answers with arg1-1
            // after 1000 ms, e.g. start(3) shows 3, 2, 1 and finishes about 3 s later.
            Message message = handler.obtainMessage(1, remaining, 0);
            handler.sendMessageDelayed(message, 1000);
        }
    }

    public static void setCountFromHandler(CountDownView view, int second) {
        view.updateCount(second);
    }

    public static class CountDownHandler extends Handler {
        public SoftReference<CountDownView> viewRef;

        public CountDownHandler(CountDownView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If the view has been collected, the tick is dropped and the countdown simply
                    // stops.
                    if(viewRef.get() != null) {
                        setCountFromHandler(viewRef.get(), msg.arg1 - 1);
                    }
                    break;
            }
        }
    }

    public boolean isCounting() {
        return remaining > 0;
    }

    public interface OnCountDownListener {
        void onFinish();
    }
}
