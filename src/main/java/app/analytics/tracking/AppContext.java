/*
 * Holds one process-wide mutable parameter map; getParams returns that same map, not a copy.
 */
package app.analytics.tracking;

import java.util.HashMap;

public class AppContext {

    public static HashMap<String, Object> params = new HashMap<>();

    /**
     * 获取 参数列表 的方法
     */
    public static HashMap<String, Object> getParams() {
        return params;
    }


}
