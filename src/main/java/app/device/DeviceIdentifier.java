package app.device;

import app.analytics3.AppUtils;

/** The device's id state: whether the permission prompt for it has been shown. */
public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static void setPromptShown(boolean shown) {
        AppUtils.getContext().getSharedPreferences("device_identifier", 0).edit().putBoolean("prompt_shown", shown).apply();
    }
}
