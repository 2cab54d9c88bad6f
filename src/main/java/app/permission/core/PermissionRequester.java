/*
 * Runs Android runtime permission requests through the shared permission.helper.PermissionManager,
 * forwards each outcome to an optional PermissionCallback, and logs every permission action
 * through PermissionManager.getReporter(). request handles one PermissionItem. requestAll merges
 * several items into one request and hands "never ask again" results to an ActionHandler.
 * showRationale shows a dialog that names the missing permissions and can open the app settings
 * screen. Each request method logs the request first, sets the permissions and listener on the
 * manager, and only then calls request(), so the listener it has just set receives that result.
 */
package app.permission.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.dialog.recommend.RationaleDialog;
import app.media.util.RationaleChecker;
import permission.helper.PermissionListener;
import app.analytics3.AppUtils;

@SuppressLint("LongLogTag")
public class PermissionRequester {

    /**
     * Requests the permissions of a single item. Unlike requestAll, a grant is passed to the
     * callback but not logged as accepted.
     */
    public static void request(String placeId, final Context context, final PermissionItem item, final PermissionCallback callback) {
        logRequest(item.permissions, placeId);

        // The manager is configured before request() at the end of this method; the permissions
        // and listener set here are the ones that request() acts on.
        final permission.helper.PermissionManager permissionManager = permission.helper.PermissionManager.getInstance(context);

        permissionManager.setPermissions(item.permissions);
        permissionManager.setTarget(new PermissionListener() {
            @Override
            public void onGranted(String[] permissions) {
                if (callback != null) {
                    callback.onGranted(permissions);
                }

            }

            @Override
            public void onDenied(String[] permissions) {
                if (callback != null) {
                    callback.onDenied(permissions);
                }

                /**
                 * 上报每个权限的点击动作
                 * deny:点击取消
                 * 
                 */
                if (permissions != null) {
                    // Each denied permission is logged separately with the caller's placeId and an
                    // empty final argument.
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionManager.getReporter().logPermissionAction(permissions[i], "permission_action_denied", placeId,"");
                    }
                }
            }

            /**
             * 权限申请弹框选择再也不提醒 说明并没有获得权限权限
             * @param permissions
             */
            @Override
            public void onNeverAskAgain(String[] permissions) {
                super.onNeverAskAgain(permissions);
                // An optional item reports the denial at once. A required item reports it only
                // when the user cancels the dialog below, in onCancel.
                if (!item.required) {
                    if (callback != null) {
                        callback.onDenied(permissions);
                    }
                }
                // With no settings screen available, the method returns here without a dialog or
                // logging, so a required item gets no callback from this path.
                if (!AppUtils.isSettingsAvailable()) {
                    return;
                }
                String title = context.getResources().getString(R.string.tips);
                String message = context.getResources().getString(R.string.permission_reject_no_remind);
                // The dialog and the per-permission denial logging both sit inside this branch, so
                // when the rationale is disabled neither happens.
                if (!RationaleChecker.isRationaleDisabled(context)) {
                    RationaleDialog rationaleDialog = new RationaleDialog(context, title, message, new RationaleDialog.DialogCallback() {
                        @Override
                        public void onCancel() {
                            if (callback != null && item.required) {
                                callback.onDenied(permissions);
                            }
                        }

                        @Override
                        public void onSettings() {
                            PermissionManager.getReporter().logShareEvent("access_permission_done","settings");
                            // Choosing settings logs the event and opens the app settings with
                            // request code 1100; it does not call the callback.
                            permission.helper.PermissionManager.getInstance(context).openAppSettings(context, 1100);
                        }
                    });
                    rationaleDialog.show();
                    PermissionManager.getReporter().logPermissionAccess("access_permission", "settings");
                    /**
                     * 上报每个权限的点击动作
                     */
                    if (permissions != null) {
                        for (int i = 0; i < permissions.length; i++) {
                            PermissionManager.getReporter().logPermissionAction(permissions[i], "permission_action_denied", placeId,"");
                        }
                    }
                }


            }
        });

        permissionManager.request();
    }

    /**
     * Requests the permissions of all items in one system request. The permission arrays are
     * joined in item order and duplicates are kept, e.g. items {A, B} and {C} give [A, B, C].
     */
    public static void requestAll(String placeId, final Context context, final List<PermissionItem> items, final ActionHandler handler, final PermissionCallback callback) {
        List<String> permissionsList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PermissionItem item = items.get(i);
            for (int j = 0; j < item.permissions.length; j++) {
                permissionsList.add(item.permissions[j]);
            }
        }

        String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
        logRequest(permissions, placeId);

        permission.helper.PermissionManager permissionManager = permission.helper.PermissionManager.getInstance(context);
        permissionManager.setPermissions(permissions);
        permissionManager.setTarget(new PermissionListener() {
            @Override
            public void onGranted(String[] permissions) {
                if (callback != null) {
                    callback.onGranted(permissions);
                }
                // Only this path logs grants as "permission_action_accepted", one entry per
                // granted permission.
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionManager.getReporter().logPermissionAction(permissions[i], "permission_action_accepted", placeId, "");
                    }
                }

            }

            @Override
            public void onDenied(String[] permissions) {
                if (callback != null) {
                    callback.onDenied(permissions);
                }
                /**
                 * 上报每个权限的点击动作
                 * deny:点击取消
                 *
                 */
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        PermissionManager.getReporter().logPermissionAction(permissions[i], "permission_action_denied", placeId, "");
                    }
                }
            }

            @Override
            public void onNeverAskAgain(String[] permissions) {
                super.onNeverAskAgain(permissions);
                // With no settings screen available, the caller gets a denial and a short toast,
                // and the method returns before the handler or any logging.
                if (!AppUtils.isSettingsAvailable()) {
                    if (callback != null) {
                        callback.onDenied(permissions);
                    }
                    Toast.makeText(context, "请在系统设置中获取相应权限", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (callback != null) {
                    // The labeled break makes sure onDenied is called at most once. A required
                    // item counts as matched only when its first permission appears in the result.
                    // For example, a required item {CAMERA} and a result [CAMERA, STORAGE] give
                    // one denial. Without a match, the callback is not called here.
                    checkRequired:
                    for (int i = 0; i < items.size(); i++) {
                        PermissionItem permissionItem = items.get(i);
                        // 检测选中权限是不是默认必需的权限 如果是 则取消
                        if (permissionItem.required) {
                            for (int j = 0; j < permissions.length; j++) {
                                if (permissions[j].equals(permissionItem.permissions[0])) {
                                    callback.onDenied(permissions);
                                    break checkRequired;
                                }
                            }
                        }
                    }
                }

                // The handler runs whether or not a required item matched, so the caller can guide
                // the user, for example toward the settings screen.
                if (handler != null) {
                    handler.handle(context);
                }
                PermissionManager.getReporter().logPermissionAccess("access_permission", "settings");
                /**
                 * 上报每个权限的点击动作
                 * settings 再也不提醒
                 */
                if (permissions != null) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Permissions blocked by "never ask again" are logged as
                        // "permission_action_no_remind" rather than as denied.
                        PermissionManager.getReporter().logPermissionAction(permissions[i], "permission_action_no_remind", placeId, "");
                    }
                }
            }
        });
        permissionManager.request();
    }

    /**
     * The hook that requestAll calls with the context after a "never ask again" result, once
     * settings are known to be available.
     */
    public interface ActionHandler {

        void handle(Context context);

    }

    /**
     * Builds the rationale text from the items' label resources, shows the dialog and returns it
     * so the caller can keep a reference. With a null or empty list, the fixed camera and storage
     * subtitles are used, joined by a full-width comma.
     */
    public static RationaleDialog showRationale(final Context context, List<PermissionItem> permissionItems, final PermissionCallback callback) {
        String title = context.getResources().getString(R.string.tips);
        String content;

        if (permissionItems != null && permissionItems.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (PermissionItem permissionItem : permissionItems) {
                // A separator is added only after the first label, so labels "Camera" and
                // "Storage" give "Camera,Storage".
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(context.getString(permissionItem.labelResId));
            }
            content = stringBuilder.toString();
        } else {
            content = context.getResources().getString(R.string.permission_camera_title_sub) + "，" +
                    context.getResources().getString(R.string.permission_storage_title_sub);
        }
        // The joined label text is put into the no_permission_tip template by String.format, which
        // fills the template's format specifier.
        String format = String.format(context.getResources().getString(R.string.no_permission_tip), content);
        RationaleDialog rationaleDialog = new RationaleDialog(context, title, format, new RationaleDialog.DialogCallback() {
                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            // Both dialog buttons report a denial with a null array, so callbacks
                            // used here must accept null.
                            callback.onDenied(null);
                        }
                    }

                    @Override
                    public void onSettings() {
                        PermissionManager.getReporter().logShareEvent("access_permission_done","settings");
                        permission.helper.PermissionManager.getInstance(context).openAppSettings(context, 1100);

                        // only a jump to settings: the caller checks again when it is back
                        if (callback != null) {
                            // The settings screen opens but nothing is granted yet, so a denial is
                            // reported and the caller checks again when it returns.
                            callback.onDenied(null);
                        }
                    }
                });
        rationaleDialog.show();
        return rationaleDialog;
    }

    /**
     * 上报每个权限的
     * @param permissions
     * @param placeId
     */
    public static void logRequest(String[] permissions, String placeId) {
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                PermissionManager.getReporter().logPermissionAction(permissions[i], "permission_action_request", placeId, "");
            }
        }
    }

}
