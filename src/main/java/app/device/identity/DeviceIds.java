package app.device.identity;

import app.analytics.permission.OaidServiceConnection;
import app.analytics3.AppUtils;

/** The device's advertising id (OAID) that attribution and the ad networks read: looked up once a run, again on refresh. */
public final class DeviceIds {
    /** The broadcast that the user's tags changed (the sync's receiver tells the loaders at once). */
    public static final String TAGS_ACTION = "app.device.identity.TAGS_UPDATED";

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

    /** The tags broadcast whose loaders are told a while later. */
    public static final class Deferred {
        public static final String TAGS_ACTION = "app.device.identity.TAGS_UPDATED_DEFERRED";

        private Deferred() {
        }
    }
}
