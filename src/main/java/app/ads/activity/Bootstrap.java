/*
 * Reading initialized initializes the interface, which runs initialize() and so loads
 * InstanceHolder's singleton; the value is always true.
 */
package app.ads.activity;

public interface Bootstrap {
    public static final boolean initialized = initialize();

    // 接口加载时触发 InstanceHolder 的初始化
    static boolean initialize() {
        InstanceHolder holder = InstanceHolder.INSTANCE;
        return true;
    }

    public static final class InstanceHolder {
        public static final InstanceHolder INSTANCE = new InstanceHolder();
    }
}
