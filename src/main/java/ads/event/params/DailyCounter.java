/*
 * Keeps a running total and a per-day count in one preferences store. incrementDay checks whether
 * the stored last-update time falls on today's calendar day and zeroes the day count if it does
 * not, then adds to the count and stores it. Every write of the day count also stamps the current
 * time.
 */
package ads.event.params;

import android.content.Context;

import app.prefs2.PrefsManager;
import app.link.route.deeplink.StringDecoder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DailyCounter {
    // decoded at class load; the result is not kept
    static {
        StringDecoder.decode("");
    }

    public static final String PREFS_NAME = StringDecoder.decode("");
    public static final String KEY_COUNT = StringDecoder.decode("");
    public static final String KEY_DAY_COUNT = StringDecoder.decode("");
    public static final String KEY_LAST_TIME = StringDecoder.decode("");

    public static long getLastTime(Context context) {
        return PrefsManager.getLong(context, PREFS_NAME, KEY_LAST_TIME, 0L);
    }

    public static void setLastTime(Context context, long time) {
        PrefsManager.putLong(context, PREFS_NAME, KEY_LAST_TIME, time);
    }

    public static void setCount(Context context, int count) {
        PrefsManager.putInt(context, PREFS_NAME, KEY_COUNT, count);
    }

    public static int increment(Context context, int increment) {
        // A missing key starts from 0, and the sum is written back and returned; a stored 4 with
        // increment 2 stores and returns 6.
        int count = PrefsManager.getInt(context, PREFS_NAME, KEY_COUNT, 0) + increment;
        setCount(context, count);
        return count;
    }

    public static void setDayCount(Context context, int count) {
        // Stamping the time here is what lets incrementDay notice the next day change, and both
        // calls in incrementDay refresh it.
        setLastTime(context, System.currentTimeMillis());
        PrefsManager.putInt(context, PREFS_NAME, KEY_DAY_COUNT, count);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        int dayOfYear1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int dayOfYear2 = calendar2.get(Calendar.DAY_OF_YEAR);
        // Year and day-of-year are taken in the default time zone, so 31 December and 1 January of
        // the next year count as different days.
        return year1 == year2 && dayOfYear1 - dayOfYear2 == 0;
    }

    public static int incrementDay(Context context, int increment) {
        try {
            // never taken; keeps the ParseException catch valid
            if (false) {
                throw (ParseException) null;
            }
            long millis = System.currentTimeMillis();
            // On first use the stored time defaults to 0, the epoch, which is never today, so the
            // day count is reset before the first increment.
            final long lastTime = getLastTime(context);
            Date date1 = new Date(lastTime);
            Date date2 = new Date(millis);
            if (!isSameDay(date1, date2))
                setDayCount(context, 0);
            int count = PrefsManager.getInt(context, PREFS_NAME, KEY_DAY_COUNT, 0) + increment;
            setDayCount(context, count);
            return count;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
