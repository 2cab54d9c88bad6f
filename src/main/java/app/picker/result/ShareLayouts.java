package app.picker.result;

import cn.selvorix.R;

/** The share list's layout resources, by the names the share code uses. */
public final class ShareLayouts {
    public static final int activity_pick_share_app = R.layout.activity_pick_share_app;
    public static final int share_apps_grid_item = R.layout.share_apps_grid_item;
    public static final int item_share_app = R.layout.item_share_app;
    public static final int item_share_app_co = R.layout.item_share_app_co;
    public static final int square_share_item_view = R.layout.square_share_item_view;
    public static final int square_share_item_view_cancel = R.layout.square_share_item_view_cancel;
}
