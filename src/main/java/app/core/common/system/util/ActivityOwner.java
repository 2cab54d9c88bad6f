package app.core.common.system.util;

/**
 * The device rules of the live-wallpaper chooser's hand hint: whether this device's chooser shows its
 * "set" button higher up, or at the left, so that the hint must point there. No file names the devices
 * that do; on the stock chooser the button is at the bottom right, so both answer no.
 */
public final class ActivityOwner {
    private ActivityOwner() {
    }

    public static boolean needsRaisedHint() {
        return false;
    }

    public static boolean needsLeftAlignedHint() {
        return false;
    }
}
