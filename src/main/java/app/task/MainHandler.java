/*
 * Process-wide singleton wrapping a Handler on the main looper, so posted and delayed runnables
 * run on the UI thread.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public static volatile MainHandler instance;
    public Handler handler;

    public MainHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        if (null == instance) {
            synchronized (MainHandler.class) {
                // The second check, inside the lock, keeps two racing callers from both creating
                // an instance.
                if (null == instance) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

}
