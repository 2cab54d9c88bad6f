package selvorix;

import android.os.Handler;
import android.os.Looper;

import com.bramerel.edit.free.CameraApp;

/** Starts the background work after a delay, so it does not compete with the first screens. */
public final class DeferredTasks {
    private DeferredTasks() {
    }

    public static void schedule(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                BackgroundServices.INSTANCE.start(CameraApp.getGlobalContext());
            }
        }, delayMillis);
    }
}
