package app.wallpaper.common.module.res;

import cn.selvorix.R;

/** The raw files that the live-wallpaper screens read under this name: the app's R.raw. */
public final class ResRaw {
    public static final int activate_boot_hand_touch = R.raw.activate_boot_hand_touch;

    private ResRaw() {
    }
}
