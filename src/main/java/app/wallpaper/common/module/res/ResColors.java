package app.wallpaper.common.module.res;

import cn.selvorix.R;

/** The colours that the live-wallpaper screens read under this name: the app's R.color. */
public final class ResColors {
    public static final int transparent = R.color.transparent;

    private ResColors() {
    }
}
