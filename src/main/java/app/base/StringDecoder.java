package app.base;

/** String ids of the base pages (the app's R.string). */
public final class StringDecoder {
    public static final int nc_base_loading = cn.selvorix.R.string.nc_base_loading;
}
