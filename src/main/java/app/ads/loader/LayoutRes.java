package app.ads.loader;

import cn.selvorix.R;

/** The layout of the photo transition loading dialog, as PermissionChecker2 names it. */
public final class LayoutRes {
    public static final int dialog_photo_transition = R.layout.dialog_photo_transition;
}
