package app.nativead.ui;

import cn.selvorix.R;

/** The strings of the native ad card (AdCardView). */
public final class StringRes2 {
    public static final int ad_more = R.string.ad_more;
}
