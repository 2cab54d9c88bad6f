package app.wallpaper.common.module.res;

import cn.selvorix.R;

/** The styles that the live-wallpaper screens read under this name: the app's R.style. */
public final class ResStyles {
    public static final int ActivateBootActivity = R.style.ActivateBootActivity;

    private ResStyles() {
    }
}
