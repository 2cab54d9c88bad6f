package app.nativead.ui;

import cn.selvorix.R;

/** The resources the ad views look up. */
public final class StringRes2 {
    public static final int ad_more = R.string.ad_more;
    public static final int preparing = R.string.preparing;
}
