package app.nativead.ui;

import cn.selvorix.R;

/** The strings of the ad views. */
public final class StringRes2 {
    public static final int preparing = R.string.preparing;
}
