/*
 * Reads ad-placement settings (on/off switches, intervals, start positions, click types, wait
 * times) through the inherited getInt and clamps each value to a usable range. Every getter builds
 * a key from the ad id plus a fixed suffix, passes a per-id default, and falls back to that
 * default (or a fixed value) when the stored number is out of range. Callers reach the shared
 * object through getInstance, and the getters keep no state of their own.
 */
package ads.interstitial.loader;

import android.text.TextUtils;

import com.bramerel.edit.free.pid.PickCloudAdProp;

import app.main.core.nativead.ui.config.ReflectiveConfig;
import app.config7.RemoteConfig;

public class PickAdConfig extends ReflectiveConfig {
    public static PickAdConfig instance;

    public PickAdConfig() {
        super(PickCloudAdProp.class, "PICK_U_NAD_");
    }

    /**
     * Creates the object lazily; the second null check inside the lock stops two first callers
     * from each building one.
     */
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
     * 查询广告位开关，只有部分广告位可以开启
     */
    public boolean isAdEnabled(int adId){
        // The global switch overrides every per-id setting.
        if(RemoteConfig.isAdDisabled()){
            return false;
        }
        // Only ids 103 and 107 to 110 can ever be enabled; every other id returns false without
        // reading a key.
        if (adId != 107 && adId != 108 && adId != 109 && adId != 110 && adId != 103) {
            return false;
        }
        // For the ids that pass the filter this works out to 1, so id 107 reads "107_ENABLE" with
        // default 1 and counts as on unless the value is 0.
        int defaultValue = adId != 38 && adId != 65 && adId != 74 && adId != 93
                && adId != 100 && adId != 101 ? 1 : 0;
        String paramKey;
        if (adId == 74) {
            paramKey = adId + "_NEW_ENABLE";
        } else {
            paramKey = adId + "_ENABLE";
        }
        return getInt(paramKey, defaultValue) != 0;
    }

    /**
     * 全局插页广告间隔
     */
    public long getInterstitialIntervalMillis() {
        int intervalSeconds = getInt("INTERSTITIAL_GLOBAL_INTERVAL", 60);


        // A negative value falls back to 60 seconds, giving 60000 ms.
        if (intervalSeconds < 0) {
            intervalSeconds = 60;
        }
        return intervalSeconds * 1000;
    }

    /**
     * 请求间隔
     */
    public long getRequestIntervalMillis(int adId) {
        int intervalSeconds = getInt(adId + "_REQUEST_INTERVAL", 180);


        if (intervalSeconds < 0) {
            intervalSeconds = 180;
        }
        // The long literal makes the product long, so the default of 180 gives 180000 ms.
        return intervalSeconds * 1000L;
    }

    /**
     * 原生广告间隔参数，取值范围1~999
     */
    public int getNativeIntervalParam(int adId) {
        int defaultValue;
        switch (adId) {
            case 65:
                defaultValue = 25;
                break;
            case 68:
                defaultValue = 2;
                break;
            default:
                defaultValue = 4;
                break;
        }
        // Id 65 defaults to 25, id 68 to 2 and all others to 4; values outside 1 to 999 return
        // that default, so 0 for id 68 returns 2.
        int value = getInt(adId + "_NATIVE_INTERVAL_PARAM", defaultValue);

        int maxValue = 999;
        int minValue = 1;
        if (value <= maxValue && value >= minValue) {
            return value;
        }
        return defaultValue;
    }

    /**
     * 该类型广告是否开启预加载
     */
    public boolean isPreloadEnabled(String adType) {
        // A null or empty type is off without a lookup.
        if(TextUtils.isEmpty(adType)){
            return false;
        }
       // Only exactly 1 enables preloading; the type is upper-cased, so "native" reads
       // "PRELOAD_NATIVE".
       return  getInt("PRELOAD_" + adType.toUpperCase(),0) == 1;
    }

    /**
     * 原生横幅广告的点击类型
     */
    public int getNativeBannerClickType(int adId, int defaultClickType) {
        int value = getInt(adId + "_NATIVE_BANNER_CLICK_TYPE", defaultClickType);


        // Negative values fall back to the caller's default; no upper bound is applied.
        if (value < 0) {
            value = defaultClickType;
        }
        return value;
    }

    /**
     * 原生广告占位图开关
     */
    public boolean isNativePlaceHolderEnabled(int adId) {
        boolean defaultEnable = true;
        switch (adId) {
            case 74:
            case 94:
            case 95:
            case 96:
            case 97:
            case 99:
                defaultEnable = false;
                break;
            default:
                break;
        }
        // Ids 74, 94 to 97 and 99 default to off, all others to on.
        int value = getInt(adId + "_NATIVE_PLACE_HOLDER_ENABLE",defaultEnable ?1:0 );

        // Anything other than 0 or 1 forces the placeholder on, even for ids whose default is off.
        if (value < 0 || value > 1) {
            value = 1;
        }
        return value == 1;
    }


    /**
     * 主页预加载激励广告
     */
    public boolean isMainPagePreloadRewardAdEnabled() {
        int value = getInt("MAIN_PAGE_PRELOAD_REWARD_AD_ENABLE", 0);


        // Anything other than 0 or 1 turns the preload off.
        if (value < 0 || value > 1) {
            value = 0;
        }
        return value == 1;
    }

    /**
     * 原生横幅广告刷新间隔，0表示不刷新
     */
    public long getNativeBannerRefreshIntervalMillis(int adId) {
        int refresInterval;
        switch (adId) {
            case 31:
                refresInterval = 10;
                break;
            default:
                refresInterval = 0;
        }
        // Id 31 defaults to 10 seconds, all other ids to 0.
        long value = getInt(adId + "_NATIVE_BANNER_REFRESH_INTERVAL", refresInterval);


        // Zero means no refresh and is returned before the range checks.
        if (value == 0) {
            return 0;
        }

        // Values 1 to 8 and negatives are replaced by the default: id 31 with 5 becomes 10, giving
        // 10000 ms, while other ids become 0.
        if (value < 9) {
            value = refresInterval;
        }
        if (value >= Integer.MAX_VALUE) {
            value = refresInterval;
        }
        return value * 1000;
    }

    /**
     * 插页广告最小展示间隔
     */
    public long getNewMinDisplayInterval(int adId) {
        // The default is 4 hours, 14400 seconds, which gives 14400000 ms.
        int intervalSeconds = getInt(adId + "_NEW_MIN_DISPLAY_INTERVAL", 4 * 60 * 60);


        if (intervalSeconds < 0) {
            intervalSeconds = 4 * 60 * 60;
        }
        return intervalSeconds * 1000L;
    }

    /**
     * 原生广告起始位置参数，取值范围1~999
     */
    public int getNativeStartParam(int adId) {
        int defaultValue;
        switch (adId) {
            case 31:
            case 65:
                // Ids 31 and 65 start at 15, others at 4; values outside 1 to 999 return that
                // default.
                defaultValue = 15;
                break;
            default:
                defaultValue = 4;
                break;
        }
        int value = getInt(adId + "_NATIVE_START_PARAM", defaultValue);

        int maxValue = 999;
        int minValue = 1;
        if (value <= maxValue && value >= minValue) {
            return value;
        }
        return defaultValue;
    }

    /**
     * 加载广告的等待时间，范围1000~10000毫秒
     */
    public long getLoadingWaitingTimeMillis(int adId) {
        int value = getInt(adId + "_LOADING_WAITING_TIME", 2 * 1000);


        // The value is already in milliseconds; anything outside 1000 to 10000 becomes 2000.
        if (value < 1000 || value > 10000) {
            value = 2 * 1000;
        }
        return value ;
    }
}
