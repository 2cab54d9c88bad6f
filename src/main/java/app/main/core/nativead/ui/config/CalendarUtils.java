/*
 * Calendar helpers behind the daily ad limits. They give a timestamp for a clock time today,
 * compare chosen fields of two instants, test for the same day, and count the days between two
 * times. isSameFields reuses two shared static GregorianCalendar objects instead of making new
 * ones on each call. All results follow the device's default time zone.
 */
package app.main.core.nativead.ui.config;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarUtils {

    public static Calendar firstCal = new GregorianCalendar();
    public static Calendar secondCal = new GregorianCalendar();

    /**
     * 给指定时间，返回当天的Mills
     * @param hourOfDay 小时
     * @param minute 分
     * @param second 秒
     * @return 毫秒
     */
    public static long timeOf(int hourOfDay, int minute, int second) {
        // The date comes from today's current time, so a clock time that has already passed gives
        // a timestamp earlier than now.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 是否是相同时间片段
     * @param t1 时间1
     * @param t2 时间2
     * @param fields 比较的字段，注意String不允许
     * @return true 时间片段内相等 false 不相等
     */
    public static boolean isSameFields(long t1, long t2, int... fields) {
        firstCal.setTimeInMillis(t1);
        secondCal.setTimeInMillis(t2);

        // With no fields given, the loop never runs and the result is true.
        for (int field : fields) {
            if (firstCal.get(field) != secondCal.get(field)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否是同一天 24小时制
     * @param t1 时间1
     * @param t2 时间2
     * @return true 是同一天 false 不是同一天
     */
    public static boolean isSameDay(long t1, long t2) {
        // Because YEAR is compared, the same day number in two different years counts as a
        // different day.
        return isSameFields(t1, t2, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_YEAR);
    }

    /**
     * 计算间隔天数 24小时制
     * @param t1 时间1
     * @param t2 时间2
     * @return 天数
     */
    public static int daysBetween(long t1, long t2) {
        // The difference is rounded up to whole days: 25 hours gives ceil(25/24) = 2, exactly 24
        // hours gives 1, and equal times give 0.
        float diff = Math.abs(t1 - t2);
        return (int) Math.ceil(diff * 1f / (24 * 60 * 60 * 1000));
    }
}
