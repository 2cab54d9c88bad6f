package permission.helper;

/**
 * 权限请求结果回调
 */
public abstract class PermissionListener {

    //不为0时不再回调授权/拒绝
    public int status = 0;

    public abstract void onGranted(String[] permissions);

    public abstract void onDenied(String[] permissions);

    //系统不再询问的权限（需解释并去设置页）按“不再询问”处理
    public void onRationale(String[] permissions) {
        onNeverAskAgain(permissions);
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
