package app.photo;

import cn.selvorix.R;

/** The colours of the camera sticker editor's and effect picker's lists. */
public final class ColorRes2 {
    public static final int nc_base_color_15114A = R.color.nc_base_color_15114A;
    public static final int nc_base_color_6C6D72 = R.color.nc_base_color_6C6D72;
    public static final int nc_base_color_white = R.color.nc_base_color_white;
}
