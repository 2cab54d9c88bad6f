package app.client.core.feature.permission;

import cn.selvorix.R;

/** The permission groups' icons under the names the permission page reads. */
public final class ProgressRequestBody {
    public static final int ic_permission_storage = R.drawable.ic_permission_storage;
    public static final int ic_permission_storage_selected = R.drawable.ic_permission_storage_selected;
    public static final int ic_permission_location = R.drawable.ic_permission_location;
    public static final int ic_permission_location_selected = R.drawable.ic_permission_location_selected;
    public static final int ic_permission_camera = R.drawable.ic_permission_camera;
    public static final int ic_permission_camera_selected = R.drawable.ic_permission_camera_selected;
}
