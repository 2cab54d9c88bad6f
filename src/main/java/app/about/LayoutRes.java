package app.about;

import cn.selvorix.R;

/** Layouts of the ad-free shell's screens, as app.ui.binding inflates them. */
public final class LayoutRes {
    public static final int nc_camera_activity_about_us = R.layout.nc_camera_activity_about_us;
    public static final int nc_camera_activity_main = R.layout.nc_camera_activity_main;
    public static final int nc_camera_fragment_display_photos = R.layout.nc_camera_fragment_display_photos;
    public static final int nc_camera_fragment_photo = R.layout.nc_camera_fragment_photo;
    public static final int nc_camera_fragment_setting = R.layout.nc_camera_fragment_setting;
    public static final int nc_camera_view_holder_my_works = R.layout.nc_camera_view_holder_my_works;
}
