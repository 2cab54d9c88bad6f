package dmsv.status;

import android.content.Context;

import net.syrovel.events.StateCallback;

import app.analytics3.AppUtils;

/** The monitor's background check: whether the device is connected now, kept and handed to the observer. */
public class ConnectivityCheckTask implements Runnable {
    private final AdEventCallback callback;
    private final StateCallback state;

    public ConnectivityCheckTask(AdEventCallback callback, StateCallback state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public void run() {
        Context context = AppUtils.getContext();
        boolean connected = new DeviceStatusChecker(context, callback).isAvailable(context);
        callback.available = connected;
        callback.notifyCallback(state, connected);
    }
}
