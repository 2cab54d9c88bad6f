package app.wallpaper.category;

import cn.selvorix.R;

/** The colours that the wallpaper category tabs read under this name: the app's R.color. */
public final class AdEventDispatcher {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int color_1C190E = R.color.color_1C190E;
    public static final int color_FF53B5 = R.color.color_FF53B5;
    public static final int color_757575 = R.color.color_757575;

    private AdEventDispatcher() {
    }
}
