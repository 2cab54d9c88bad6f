package app.nativead.ui;

import cn.selvorix.R;

/** The resources the ad views look up. */
public final class StringRes2 {
    public static final int ad_more = R.string.ad_more;
    public static final int preparing = R.string.preparing;
    public static final int reward_count_ad_show_toast = R.string.reward_count_ad_show_toast;
    public static final int reward_count_title_limits = R.string.reward_count_title_limits;
    public static final int reward_count_title_no_limits = R.string.reward_count_title_no_limits;
}
