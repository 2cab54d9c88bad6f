package app.nativead.ui;

import cn.selvorix.R;

/** The drawables of the native ad card (AdCardView). */
public final class DrawableRes2 {
    public static final int rectangle_f2f2f2_8dp = R.drawable.rectangle_f2f2f2_8dp;
}
