package app.sdk.ads.nativead.ui;

/** How a list shows its native ads. */
public final class AdContainer {
    public enum AdDisplayMode {
        FLOW
    }
}
