package app.cache.item;

import cn.selvorix.R;

/** The view ids that the wallpaper screens read under this name: the app's R.id. */
public final class ResIds {
    public static final int cl_root_view = R.id.cl_root_view;
    public static final int img_thumb = R.id.img_thumb;
    public static final int list_player_root = R.id.list_player_root;
    public static final int root_view = R.id.root_view;

    private ResIds() {
    }
}
