package app.base;

/** Colour ids of the base pages (the app's R.color). */
public final class AdEventCallback {
    public static final int nc_base_color_black = cn.selvorix.R.color.nc_base_color_black;
}
