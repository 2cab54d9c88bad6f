package app.device.id.sdk.client;

/** Stand-in for the open-id SDK's state (served by no registry): whether it was started and is supported here. */
public final class SdkState {
    public static boolean supported;
    public static boolean initialized;

    private SdkState() {
    }
}
