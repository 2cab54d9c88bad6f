package app.device.identity;

import app.analytics.permission.OaidServiceConnection;
import app.analytics3.AppUtils;

/** The device's advertising id (OAID) that attribution and the ad networks read: looked up once a run, again on refresh. */
public final class DeviceIds {
    private static volatile boolean prepared;

    private DeviceIds() {
    }

    public static void prepare() {
        init();
    }

    public static void init() {
        if (!prepared) {
            refresh();
        }
    }

    public static void refresh() {
        prepared = true;
        new OaidServiceConnection(AppUtils.getContext()).loadOaid();
    }
}
