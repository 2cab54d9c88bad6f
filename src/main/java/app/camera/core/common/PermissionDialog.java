package app.camera.core.common;

/** Layout ids of the camera module's common views, as its callers name them. */
public final class PermissionDialog {
    public static final int layout_loading_white_progressbar = cn.selvorix.R.layout.layout_loading_white_progressbar;
}
