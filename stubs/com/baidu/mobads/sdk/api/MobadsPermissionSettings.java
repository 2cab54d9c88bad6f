package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ads SDK's permission switches, which no package registry serves: it
 * keeps what the app allows the SDK to read.
 */
public final class MobadsPermissionSettings {
    private static volatile boolean readDeviceId;
    private static volatile boolean location;
    private static volatile boolean storage;
    private static volatile boolean appList;

    public static void setPermissionReadDeviceID(boolean allowed) {
        readDeviceId = allowed;
    }

    public static void setPermissionLocation(boolean allowed) {
        location = allowed;
    }

    public static void setPermissionStorage(boolean allowed) {
        storage = allowed;
    }

    public static void setPermissionAppList(boolean allowed) {
        appList = allowed;
    }

    /** Whether the app allows the SDK to read the device id. */
    public static boolean isPermissionReadDeviceID() {
        return readDeviceId;
    }

    private MobadsPermissionSettings() {
    }
}
