package app.permission.request;

import java.util.List;

/** The answer to an {@link ActionDispatcher} request. */
public interface PermissionCallback {

    /** Some or all of the permissions are granted; {@code all} when every one asked for is. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions are refused; {@code never} when the system will not ask again for one of them. */
    void onDenied(List<String> permissions, boolean never);
}
