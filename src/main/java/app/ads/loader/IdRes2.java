package app.ads.loader;

import cn.selvorix.R;

/** The view ids of the photo transition loading dialog, as PermissionChecker2 names them, and of the age trick list's holder. */
public final class IdRes2 {
    public static final int cl_root = R.id.cl_root;
    public static final int desc = R.id.desc;
    public static final int full_screen_loading = R.id.full_screen_loading;
    public static final int iv_icon = R.id.iv_icon;
    public static final int tv_title = R.id.tv_title;
}
