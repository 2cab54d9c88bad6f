package app.picker.result;

import cn.selvorix.R;

/** The share list's string resources, by the names the share code uses. */
public final class AppStrings {
    public static final int share = R.string.share;
    public static final int app_name = R.string.app_name;
    public static final int store_more = R.string.store_more;
}
