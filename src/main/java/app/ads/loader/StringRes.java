package app.ads.loader;

import cn.selvorix.R;

/** The age seek bar's label (sugar.AgeSeekBarView). */
public final class StringRes {
    public static final int young_to_old = R.string.young_to_old;
}
