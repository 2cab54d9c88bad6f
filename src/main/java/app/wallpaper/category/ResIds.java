package app.wallpaper.category;

import cn.selvorix.R;

/** The view ids that the wallpaper category tabs read under this name: the app's R.id. */
public final class ResIds {
    public static final int ll_classify_tab = R.id.ll_classify_tab;
    public static final int tv_desc = R.id.tv_desc;

    private ResIds() {
    }
}
