/*
 * Runs an action only after trigger calls stop for delayMillis, by reposting one runnable on a
 * Handler bound to the Looper of the thread that built the object.
 */
package app.camera.util;

import android.os.Handler;

public class Debouncer<T> {

    public boolean pending;
    public Handler handler = new Handler();
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pending = false;
            if (action != null) {
                action.run();
            }
        }
    };

    public final T first;
    public final T second;
    public final long delayMillis;
    public final Runnable action;

    public Debouncer(T first, T second, long delayMillis, Runnable action) {
        this.first = first;
        this.second = second;
        this.delayMillis = delayMillis;
        this.action = action;
    }

    public void trigger() {
        schedule(delayMillis);
    }

    /**
     * Removing first keeps only one run queued: with delay 300, triggers at 0 and 200 ms run the
     * action once, at 500 ms.
     */
    public void schedule(long delay) {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }
}
