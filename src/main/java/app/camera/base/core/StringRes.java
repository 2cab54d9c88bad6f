package app.camera.base.core;

public final class StringRes {
    public static final int app_name = cn.selvorix.R.string.app_name;
}
