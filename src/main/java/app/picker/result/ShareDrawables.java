package app.picker.result;

import cn.selvorix.R;

/** The share list's drawable resources, by the names the share code uses. */
public final class ShareDrawables {
    public static final int common_icon_more = R.drawable.common_icon_more;
    public static final int icon_share_more_orange = R.drawable.icon_share_more_orange;
}
