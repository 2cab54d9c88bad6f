package app.nativead.ui;

import cn.selvorix.R;

/** The colours of the ad views. */
public final class ColorRes2 {
    public static final int credit_black_40 = R.color.credit_black_40;
    public static final int transparent = R.color.transparent;
}
