package app.about;

import cn.selvorix.R;

/** Pictures of the ad-free shell's home banner. */
public final class SessionState {
    public static final int nc_camera_banner_1 = R.drawable.nc_camera_banner_1;
    public static final int nc_camera_banner_2 = R.drawable.nc_camera_banner_2;
    public static final int nc_camera_banner_3 = R.drawable.nc_camera_banner_3;
}
