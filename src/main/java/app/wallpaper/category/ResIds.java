package app.wallpaper.category;

import cn.selvorix.R;

/** The view ids that the wallpaper category tabs read under this name: the app's R.id. */
public final class ResIds {
    public static final int cancel = R.id.cancel;
    public static final int confirm = R.id.confirm;
    public static final int iv_wallpaper = R.id.iv_wallpaper;
    public static final int ll_classify_tab = R.id.ll_classify_tab;
    public static final int page_load_state_view = R.id.page_load_state_view;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rv_wallpaper_list = R.id.rv_wallpaper_list;
    public static final int tv_desc = R.id.tv_desc;

    private ResIds() {
    }
}
