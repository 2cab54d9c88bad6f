package app.cache;

/**
 * 标记接口，通过 AppUtils.registerMarker 注册
 */
public interface AppMarker {
}
