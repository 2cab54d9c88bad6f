package app.base;

/** Layout ids of the base pages, as their bindings name them (the app's R.layout). */
public final class ApiException {
    public static final int nc_base_activity_web = cn.selvorix.R.layout.nc_base_activity_web;
}
