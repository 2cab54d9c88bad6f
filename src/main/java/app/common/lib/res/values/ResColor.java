package app.common.lib.res.values;

import cn.selvorix.R;

/** The app's color resources under the names the filter list uses. */
public final class ResColor {
    public static final int cut_filter_original = R.color.cut_filter_original;
    public static final int common_normal_text_color = R.color.common_normal_text_color;
    public static final int common_unavailable_text_color = R.color.common_unavailable_text_color;
    public static final int transparent = R.color.transparent;

    private ResColor() {
    }
}
