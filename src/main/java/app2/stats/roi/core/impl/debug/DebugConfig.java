/*
 * Process-wide debug switch, off by default; volatile so other threads see changes.
 */
package app2.stats.roi.core.impl.debug;

public class DebugConfig {

    /**
     * 开关是否打开
     */
    public volatile static boolean debug = false;

    /**
     * 是否是debug模式
     *
     * @return debug输出开关标志
     */
    public static boolean isDebug() {
        return debug;
    }
}
