package app.ads.loader;

import cn.selvorix.R;

/** The view ids of the photo transition loading dialog, as PermissionChecker2 names them. */
public final class IdRes2 {
    public static final int desc = R.id.desc;
    public static final int full_screen_loading = R.id.full_screen_loading;
}
