package app.ads.loader;

import cn.selvorix.R;

/** The magic result list's item title colours (AgeAdapter): the picked item's and the others'; the tap-position material list's unpicked frame (TabViewHolder). */
public final class ColorRes2 {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int color_666666 = R.color.color_666666;
    public static final int transparent = R.color.transparent;
}
