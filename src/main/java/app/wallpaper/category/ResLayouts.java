package app.wallpaper.category;

import cn.selvorix.R;

/** The layouts that the wallpaper category tabs read under this name: the app's R.layout. */
public final class ResLayouts {
    public static final int fragment_single_category = R.layout.fragment_single_category;
    public static final int item_wallpaper_classify_item = R.layout.item_wallpaper_classify_item;
    public static final int wallpaper_dialog_privacy = R.layout.wallpaper_dialog_privacy;

    private ResLayouts() {
    }
}
