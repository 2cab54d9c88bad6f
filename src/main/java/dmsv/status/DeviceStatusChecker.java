package dmsv.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.utils.DeviceUtils;

/**
 * Watches for the device to get connected: each USB, connectivity or clock change checks again; once connected, the
 * state is kept and the watching ends.
 */
public class DeviceStatusChecker {
    public final Context context;
    public final AdEventCallback callback;
    public BroadcastReceiver usbReceiver;
    public BroadcastReceiver connectivityReceiver;
    public BroadcastReceiver timeReceiver;

    public DeviceStatusChecker(Context context, AdEventCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean isAvailable(Context context) {
        return DeviceUtils.isNetworkConnected(context);
    }

    public void onAvailable(Context context) {
        callback.available = true;
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{usbReceiver, connectivityReceiver, timeReceiver}) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        }
        usbReceiver = connectivityReceiver = timeReceiver = null;
    }

    public class StatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAvailable(DeviceStatusChecker.this.context)) {
                onAvailable(DeviceStatusChecker.this.context);
            }
        }
    }
}
