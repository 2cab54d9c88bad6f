/*
 * Receives the permission names that a request granted or denied; the array may be null.
 */
package app.permission.core;

public interface PermissionCallback {

    /**
     * 授予成功
     */
    void onGranted(String[] permissions);

    /**
     * 取消授予
     */
    void onDenied(String[] permissions);

}
