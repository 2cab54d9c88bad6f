package permission.helper;

/**
 * 权限检查结果
 */
public enum PermissionResult {
    GRANTED,
    DENIED
}
