package app.analytics.tracking;

import org.json.JSONObject;

public class Analytics {

    public static JSONObject params = new JSONObject();

    /**
     * 获取 参数列表 的方法
     */
    public static JSONObject getParams() {
        return params;
    }

}
