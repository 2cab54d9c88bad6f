package app.config.store;

import android.content.Context;

import app.analytics3.AppUtils;

/** The device identity a batch of events is sent under, read when the batch is made. */
public final class Identity {
    public final String deviceId;
    public final String packageName;

    private Identity(String deviceId, String packageName) {
        this.deviceId = deviceId;
        this.packageName = packageName;
    }

    public static Identity create(Context context) {
        return new Identity(AppUtils.getDeviceId(), context.getPackageName());
    }
}
