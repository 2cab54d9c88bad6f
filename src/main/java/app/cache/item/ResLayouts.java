package app.cache.item;

import cn.selvorix.R;

/** The layouts that the wallpaper screens read under this name: the app's R.layout. */
public final class ResLayouts {
    public static final int activity_activate_boot = R.layout.activity_activate_boot;
    public static final int dialog_static_wallpaper_guide = R.layout.dialog_static_wallpaper_guide;
    public static final int dialog_wp_download = R.layout.dialog_wp_download;
    public static final int fragment_wall_paper = R.layout.fragment_wall_paper;
    public static final int item_template_wall_paper_item = R.layout.item_template_wall_paper_item;
    public static final int view_wall_paper_holder = R.layout.view_wall_paper_holder;

    private ResLayouts() {
    }
}
