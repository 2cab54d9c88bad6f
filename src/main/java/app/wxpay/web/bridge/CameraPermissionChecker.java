package app.wxpay.web.bridge;

/** The host's answer to a page that wants the camera: true once the permission is granted. */
public interface CameraPermissionChecker {
    boolean check();
}
