package app.picker.result;

import cn.selvorix.R;

/** The share list's id resources, by the names the share code uses. */
public final class ShareIds {
    public static final int act_pick_share_background = R.id.act_pick_share_background;
    public static final int appIcon = R.id.appIcon;
    public static final int appName = R.id.appName;
    public static final int gridLayout = R.id.gridLayout;
    public static final int item_root = R.id.item_root;
    public static final int shareContent = R.id.shareContent;
    public static final int share_app_icon_view = R.id.share_app_icon_view;
    public static final int share_app_name = R.id.share_app_name;
    public static final int view_line = R.id.view_line;
}
