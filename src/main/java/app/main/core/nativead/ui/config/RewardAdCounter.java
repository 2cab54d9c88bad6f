/*
 * Counts rewarded ads shown today in the "show_reward_ad_count" preferences and builds the
 * unlock-chances title from that count. Two values are stored: a day-start time and a count. A day
 * matches when both times format to the same yyyy-MM-dd string in the default time zone.
 * recordShow restarts the count on a new day, and getShownCount reports 0 for any earlier day.
 * getTitle shows how many of 10 chances remain.
 */
package app.main.core.nativead.ui.config;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import app.analytics3.AppUtils;
import app.util.ToastUtil;

/*
 *  激励广告次数计数器
 *
 */
public final class RewardAdCounter {

    public static final RewardAdCounter INSTANCE;

    /**
     * Every call with a count of exactly 9 shows a toast, so calling this more than once shows it
     * again. At 9 or more the no-limit title is shown instead of "1 left". Example: a count of 3
     * formats the limits string with 10 - 3 = 7.
     */
    public final String getTitle() {
        final int count = this.getShownCount();
        if (count == 9) {
            ToastUtil.show(AppUtils.getContext(), AppUtils.getContext().getString(cn.selvorix.R.string.reward_count_ad_show_toast));
        }
        String s;
        if (count >= 9) {
            // 展示【今日不再限制解锁机会】
            s = AppUtils.getContext().getString(cn.selvorix.R.string.reward_count_title_no_limits);
            Intrinsics.checkNotNullExpressionValue((Object)s, "{\n            // 展示【今日不再限制解锁机会】\n            XalContext.getContext().getString(R.string.reward_count_title_no_limits)\n        }");
        } else {
            final StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            final String string = AppUtils.getContext().getString(cn.selvorix.R.string.reward_count_title_limits);
            Intrinsics.checkNotNullExpressionValue((Object)string, "getContext().getString(\n                    R.string.reward_count_title_limits\n                )");
            s = String.format(string, Arrays.copyOf(new Object[] { 10 - count }, 1));
            Intrinsics.checkNotNullExpressionValue((Object)s, "format(format, *args)");
        }
        return s;
    }

    /**
     * On the same day only the count goes up, so the stored time marks the first show of the day.
     * On a new day the time is set to now and the count to 1. Any exception takes the same reset
     * path.
     */
    public final void recordShow() {
        try {
            final long lastTime = CommonSharedPrefs.getLong("show_reward_ad_count", AppUtils.getContext(), "key_last_show_reward_time", 0L);
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            if (Intrinsics.areEqual((Object)simpleDateFormat.format(lastTime), (Object)simpleDateFormat.format(new Date()))) {
                CommonSharedPrefs.putInt("show_reward_ad_count", AppUtils.getContext(), "key_show_reward_count", CommonSharedPrefs.getInt("show_reward_ad_count", AppUtils.getContext(), "key_show_reward_count", 0) + 1);
            }
            else {
                CommonSharedPrefs.putLong("show_reward_ad_count", AppUtils.getContext(), "key_last_show_reward_time", System.currentTimeMillis());
                CommonSharedPrefs.putInt("show_reward_ad_count", AppUtils.getContext(), "key_show_reward_count", 1);
            }
        }
        catch (Exception ex) {
            CommonSharedPrefs.putLong("show_reward_ad_count", AppUtils.getContext(), "key_last_show_reward_time", System.currentTimeMillis());
            CommonSharedPrefs.putInt("show_reward_ad_count", AppUtils.getContext(), "key_show_reward_count", 1);
        }
    }

    /**
     * Reports 0 when the stored time is from another day or reading fails, so a stale count never
     * carries over.
     */
    public final int getShownCount() {
        try {
            final long lastTime = CommonSharedPrefs.getLong("show_reward_ad_count", AppUtils.getContext(), "key_last_show_reward_time", 0L);
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return Intrinsics.areEqual((Object)simpleDateFormat.format(lastTime), (Object)simpleDateFormat.format(new Date())) ? CommonSharedPrefs.getInt("show_reward_ad_count", AppUtils.getContext(), "key_show_reward_count", 0) : 0;
        }
        catch (Exception ex) {
            return 0;
        }
    }

    static {
        // The single shared instance, built when the class loads.
        INSTANCE = new RewardAdCounter();
    }
}
