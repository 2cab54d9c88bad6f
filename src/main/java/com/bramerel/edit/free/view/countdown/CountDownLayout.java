/*
 * Shows a countdown as six digit TextViews (tens and units of hours, minutes and seconds) and
 * ticks it down once a second while the view is attached to a window. A java.util.Timer started in
 * onAttachedToWindow posts an empty message every 1000 ms to a Handler on the main looper. That
 * handler runs updateCountDown, so the TextViews are only touched on the UI thread. The timer
 * field doubles as the running flag: it is null when stopped, and detaching cancels it and drops
 * queued ticks.
 */
package com.bramerel.edit.free.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvorix.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时布局
 */
public final class CountDownLayout extends FrameLayout {
    public Timer timer;
    private final Handler handler;

    public CountDownLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Each message on the main thread advances the countdown by one second
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A tick already queued when stopTimer ran is ignored here, because the timer is
                // null by then.
                if (timer != null) {
                    updateCountDown();
                }
            }
        };
        View.inflate(context, R.layout.tz, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard keeps a repeated attach from starting a second timer. After a detach and
        // reattach, a new timer resumes from whatever digits are showing.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 1000, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        // Clears ticks posted before the cancel, so none of them reaches handleMessage after
        // detach.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    /**
     * Works as a borrow chain: each decrement returns true only when its digit wrapped below zero,
     * and only then is the next higher digit decremented. For example, 01:20:00 becomes 01:19:59.
     * The timer stops only on the tick after all six digits read 0, when the hour tens digit wraps
     * as well, leaving 59:59:59 displayed.
     */
    public final void updateCountDown() {
        TextView timeInSec = findViewById(com.filter.camera.lite.R.id.tv_sec_unit);
        if (decrementUnit(timeInSec)) {
            TextView timeInTenSec = findViewById(com.filter.camera.lite.R.id.tv_sec_decade);
            if (decrementDecade(timeInTenSec)) {
                TextView timeInMin = findViewById(com.filter.camera.lite.R.id.tv_min_unit);
                if (decrementUnit(timeInMin)) {
                    TextView tenInMin = findViewById(com.filter.camera.lite.R.id.tv_min_decade);
                    if (decrementDecade(tenInMin)) {
                        TextView timeInHour = findViewById(com.filter.camera.lite.R.id.tv_hour_unit);
                        if (decrementUnit(timeInHour)) {
                            TextView tenInHour = findViewById(com.filter.camera.lite.R.id.tv_hour_decade);
                            if (decrementDecade(tenInHour)) {
                                stopTimer();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decrements a tens digit. From 0 it wraps to 5 and returns true to signal a borrow. The text
     * must parse as an integer, or Integer.parseInt throws NumberFormatException.
     */
    public final boolean decrementDecade(TextView textView) {
        int time = Integer.parseInt(textView.getText().toString()) - 1;
        if (time < 0) {
            textView.setText(String.valueOf(5));
            return true;
        } else {
            textView.setText(String.valueOf(time));
            return false;
        }
    }

    /**
     * Works like decrementDecade but for a units digit, wrapping from 0 to 9.
     */
    public final boolean decrementUnit(TextView textView) {
        int time = Integer.parseInt(textView.getText().toString()) - 1;
        if (time < 0) {
            textView.setText(String.valueOf(9));
            return true;
        } else {
            textView.setText(String.valueOf(time));
            return false;
        }
    }

    /**
     * Cancelling and nulling the field lets both the handler and onAttachedToWindow tell that no
     * countdown is running.
     */
    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
