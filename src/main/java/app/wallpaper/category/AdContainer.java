package app.wallpaper.category;

import cn.selvorix.R;

/** The drawables that the wallpaper category tabs read under this name: the app's R.drawable. */
public final class AdContainer {
    public static final int bg_tab_classify_selected = R.drawable.bg_tab_classify_selected;
    public static final int bg_tab_classify_unselected = R.drawable.bg_tab_classify_unselected;
    public static final int bg_static_wallpaper_tab_classify_selected = R.drawable.bg_static_wallpaper_tab_classify_selected;

    private AdContainer() {
    }
}
