package app.cache.item;

import cn.selvorix.R;

/** The drawables that the wallpaper screens read under this name: the app's R.drawable. */
public final class ResDrawables {
    public static final int ic_default_placeholder_330_600 = R.drawable.ic_default_placeholder_330_600;

    private ResDrawables() {
    }
}
