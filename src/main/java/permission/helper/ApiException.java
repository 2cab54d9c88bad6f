package permission.helper;

import android.app.Activity;

/** The page that asks the system for permissions on PermissionManager's behalf. */
public final class ApiException {

    public static Class<? extends Activity> getActivityClass() {
        return PermissionRequestActivity.class;
    }
}
