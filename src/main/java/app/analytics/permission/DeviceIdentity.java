package app.analytics.permission;

import android.content.Context;

import app.analytics3.AppUtils;

/** The ids the app and the device are known by in the device-info records. */
public final class DeviceIdentity {
    private DeviceIdentity() {
    }

    /** The app's id, as the app's info gives it. */
    public static String getAppId(Context context) {
        return AppUtils.getAppId();
    }

    /** The device's id, as the app's info gives it. */
    public static String getDeviceId() {
        return AppUtils.getDeviceId();
    }
}
