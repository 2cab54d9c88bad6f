package app.picker.result;

import cn.selvorix.R;

/** The share list's id resources, by the names the share code uses. */
public final class ShareIds {
    public static final int share_app_icon_view = R.id.share_app_icon_view;
    public static final int share_app_name = R.id.share_app_name;
    public static final int view_line = R.id.view_line;
}
