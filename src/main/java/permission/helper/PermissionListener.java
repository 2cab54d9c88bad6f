package permission.helper;

/**
 * 权限请求结果回调
 */
public abstract class PermissionListener {

    //不为0时不再回调授权/拒绝
    public int status = 0;

    public abstract void onGranted(String[] permissions);

    public abstract void onDenied(String[] permissions);

    //未处理解释的回调按拒绝处理
    public void onRationale(String[] permissions) {
        onDenied(permissions);
    }

    public void onNeverAskAgain(String[] permissions) {
    }

    public void showRationale(PermissionRequest request) {
        request.proceed();
    }

    public void showSettings(PermissionRequest request) {
        request.proceed();
    }

    public int getStatus() {
        return status;
    }
}
