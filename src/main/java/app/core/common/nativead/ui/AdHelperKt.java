package app.core.common.nativead.ui;

public final class AdHelperKt {
    public static void register(AdEventDispatcher.NativeAdListener register) {
    }
}
