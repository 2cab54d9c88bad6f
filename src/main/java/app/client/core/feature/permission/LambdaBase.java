package app.client.core.feature.permission;

import cn.selvorix.R;

/** The permission groups' titles under the names the permission page reads. */
public final class LambdaBase {
    public static final int permission_storage_title = R.string.permission_storage_title;
    public static final int permission_storage_title_sub = R.string.permission_storage_title_sub;
    public static final int permission_calendar_title = R.string.permission_calendar_title;
    public static final int permission_calendar_title_sub = R.string.permission_calendar_title_sub;
    public static final int permission_location_title = R.string.permission_location_title;
    public static final int permission_location_title_sub = R.string.permission_location_title_sub;
    public static final int permission_camera_title = R.string.permission_camera_title;
    public static final int permission_camera_title_sub = R.string.permission_camera_title_sub;
}
