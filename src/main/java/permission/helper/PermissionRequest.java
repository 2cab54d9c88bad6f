package permission.helper;

/**
 * 解释权限或跳转设置后继续请求
 */
public interface PermissionRequest {

    void proceed();

}
