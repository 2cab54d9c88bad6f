package app.cache.item;

import cn.selvorix.R;

/** The layouts that the wallpaper screens read under this name: the app's R.layout. */
public final class ResLayouts {
    public static final int dialog_static_wallpaper_guide = R.layout.dialog_static_wallpaper_guide;

    private ResLayouts() {
    }
}
