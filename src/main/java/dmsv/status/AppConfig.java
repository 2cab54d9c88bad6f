package dmsv.status;

import android.os.Handler;
import android.os.Looper;

import net.syrovel.events.StateCallback;

/** An observer of the connection state, as the monitor calls it: on the main thread. */
public final class AppConfig {
    private AppConfig() {
    }

    public static StateCallback buildConfig(StateCallback state) {
        Handler main = new Handler(Looper.getMainLooper());
        return connected -> main.post(() -> state.onStateChanged(connected));
    }
}
