/*
 * Keeps ad bookkeeping in the private "ad_record" SharedPreferences file: last-time stamps as
 * longs, plain int counters, and daily counters stored as the string "millis,count". increaseCount
 * writes a daily counter and getTodayCount reads it back; both use CalendarUtils.isSameDay, so a
 * count from an earlier day is treated as zero. A separate counter under k_s_e_n is kept within 0
 * to maxCount through CommonSharedPrefs. Writes use apply, so they finish on disk asynchronously.
 */
package app.main.core.nativead.ui.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.filter.camera.common.pref.CommonSharedPrefs;

public class AdRecordPrefs {
    private static final String k_s_e_n = "k_s_e_n";
    public static String _k_a_d_l_t = "_k_a_d_l_t"; // 上次广告请求时间
    public static String _k_a_r_l_t = "_k_a_r_l_t"; // 上次广告回调时间
    public static String _k_i_a_d_l_t = "_k_i_a_d_l_t"; // 上次插屏回调时间
    public static String _k_a_d_c = "_k_a_d_c"; // 广告请求计数 (当天首次加载至今) 时间+','+count
    public static final String LAST_SHOW_TIME_KEY = "_k_l_s_t"; // 上次广告展示时间
    private static final String FILE_NAME = "ad_record";

    /**
     * Bounds the k_s_e_n counter on both read and write. It is a mutable static, so changing it
     * also changes what getClampedCount returns for values already stored.
     */
    public static int maxCount = 100; // 计数上限

    /**
     * k names the daily counter to bump and key names where the show time is stored, so the count
     * and the time land under different keys.
     */
    public static void recordShowTime(Context c, String k, String key) {
        long now = System.currentTimeMillis();
        SharedPreferences sp = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        increaseCount(c, k);
        sp.edit().putLong(key, now).apply();
    }

    /**
     * Starts from the already clamped value, then clamps again to 0 to maxCount. Example with
     * maxCount 100: stored 98, add 5 gives 103, saved as 100; stored 2, add -5 gives -3, saved as
     * 0.
     */
    public static void addClampedCount(Context c, int add) {
        int count = getClampedCount(c);
        count += add;
        if (count < 0) {
            count = 0;
        }
        if (count > maxCount) {
            count = maxCount;
        }
        CommonSharedPrefs.putInt(FILE_NAME, c, k_s_e_n, count);
    }

    /**
     * Clamping on read as well keeps an out-of-range stored value from ever reaching callers.
     */
    public static int getClampedCount(Context c) {
        int count = CommonSharedPrefs.getInt(FILE_NAME, c, k_s_e_n, 0);
        if (count > maxCount) {
            count = maxCount;
        }
        if (count < 0) {
            count = 0;
        }
        return count;
    }

    /**
     * Returns 0 when the key is missing, when the string does not split into exactly two parts, or
     * when the stored time is on another day. Example: "1700000000000,3" stored earlier today
     * returns 3.
     */
    public static int getTodayCount(Context c, String k) {
        String str = getRawValue(c, k);
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        String[] values = str.split(",");
        if (values.length != 2) {
            return 0;
        }
        if (!CalendarUtils.isSameDay(Long.parseLong(values[0]), System.currentTimeMillis())) {
            return 0;
        }
        try {
            return Integer.parseInt(values[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 可以设置获取时的默认时间
    public static long getLongOrDefault(Context c, String k, long def) {
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getLong(k, def);
    }

    public static long getLong(Context c, String k, long def) {
        return getLongOrDefault(c, k, def);
    }

    public static long getLong(Context c, String k) {
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getLong(k, 0);
    }

    public static long getInterstitialLastTime(Context c) {
        long lastTime = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getLong(_k_i_a_d_l_t, 0);
        return lastTime;
    }

    public static void saveInterstitialTime(Context c) {
        long now = System.currentTimeMillis();
        SharedPreferences sp = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(_k_i_a_d_l_t, now).apply();
    }

    public static int getCount(Context c, String k) {
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getInt(k, 0);
    }

    // Adds one to the plain count that getCount reads.
    public static void addCount(Context c, String k) {
        c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putInt(k, getCount(c, k) + 1).apply();
    }

    public static void saveTime(Context c, String k) {
        long now = System.currentTimeMillis();
        SharedPreferences sp = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(k, now).apply();
    }

    public static void saveCurrentTime(Context c, String k) {
        long now = System.currentTimeMillis();
        SharedPreferences sp = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(k, now).apply();
    }

    /**
     * The stored time is replaced by now on every call. The old count is kept only when the old
     * time falls on today. Example: "t,4" from today becomes "now,5". A value from another day, or
     * one whose time part fails to parse (lastTime stays 0), becomes "now,1".
     */
    public static void increaseCount(Context c, String k) {
        long now = System.currentTimeMillis();
        int count = 0;
        SharedPreferences sp = c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String str = sp.getString(k, null);
        if (!TextUtils.isEmpty(str)) {
            String[] values = str.split(",");
            if (values.length == 2) {
                long lastTime = 0;
                try {
                    lastTime = Long.parseLong(values[0]);
                } catch (NumberFormatException e) {
                }
                if (CalendarUtils.isSameDay(now, lastTime)) {
                    count = Integer.parseInt(values[1]);
                }
            }
        }
        count += 1;
        sp.edit().putString(k, now + "," + count).apply();
    }

    /**
     * Returns the stored string unparsed, or null when the key is missing; getTodayCount uses it
     * to read daily counters.
     */
    public static String getRawValue(Context c, String k) {
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(k, null);
    }
}
