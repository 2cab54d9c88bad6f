package app.picker.result;

import cn.selvorix.R;

/** The share list's layout resources, by the names the share code uses. */
public final class ShareLayouts {
    public static final int item_share_app = R.layout.item_share_app;
    public static final int item_share_app_co = R.layout.item_share_app_co;
}
