/*
 * A lazily built, process-wide ReflectiveConfig that reads PickCloudAdProp fields whose names
 * contain "PICK_U_NAD_". It turns per-type keys into request intervals and show limits.
 */
package app.main.core.nativead.ui.config;

import com.bramerel.edit.free.pid.PickCloudAdProp;

public class PickAdConfig extends ReflectiveConfig {
    public static PickAdConfig instance;

    public PickAdConfig() {
        super(PickCloudAdProp.class, "PICK_U_NAD_");
    }

    public static PickAdConfig getInstance() {
        if (instance == null) {
            synchronized (PickAdConfig.class) {
                if (instance == null) {
                    instance = new PickAdConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 广告请求间隔时间
     *
     * @param type 广告类型
     * @return 毫秒
     */
    public long getRequestInterval(int type) {
        // The key is built from the type number. Example: type 3 looks up
        // "PICK_U_NAD_3_REQUEST_INTERVAL". The value is in seconds and is turned into
        // milliseconds, so a negative value gives 1800 s, which is 1,800,000 ms.
        int interval = getInt(type + "_REQUEST_INTERVAL", 0);
        // 负值时间隔30分钟
        if (interval < 0) {
            interval = 30 * 60;
        }
        return interval * 1000L;
    }

    public int getShowMaxNum(int type) {
        // A missing or negative value both come out as 99.
        int result = getInt(type + "_SHOW_MAX_NUM", 99);
        if (result < 0) {
            result = 99;
        }
        return result;
    }

}
