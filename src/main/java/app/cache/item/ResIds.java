package app.cache.item;

import cn.selvorix.R;

/** The view ids that the wallpaper screens read under this name: the app's R.id. */
public final class ResIds {
    public static final int cl_root_view = R.id.cl_root_view;

    private ResIds() {
    }
}
