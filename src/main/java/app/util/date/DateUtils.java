/*
 * Checks whether a timestamp falls in a calendar year more than fifty years after the current one,
 * and formats timestamps in the default time zone.
 */
package app.util.date;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final boolean isMoreThanFiftyYearsAhead(long millis) {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            Date date1 = new Date(System.currentTimeMillis());
            Date date2 = new Date(millis);
            cal1.setTime(date1);
            cal2.setTime(date2);
            int y1 = cal1.get(Calendar.YEAR);
            int y2 = cal2.get(Calendar.YEAR);

            // Only calendar years are compared, so from late in year Y a time early in Y+51
            // counts, while from early in Y a time late in Y+50, nearly 51 years ahead, does not.
            return y2 - y1 > 50;
        }

        /**
         * "yyyy.MM.dd"
         */
        @SuppressLint("SimpleDateFormat")
        public final String formatDate(long millis) {
            // A new formatter on each call means no SimpleDateFormat instance, which is not
            // thread-safe, is ever shared; HH in the next method is the 24-hour clock.
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
            return df.format(new Date(millis));
        }

        /**
         * "yyyy.MM.dd HH:mm"
         */
        @SuppressLint("SimpleDateFormat")
        public final String formatDateTime(long millis) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            return df.format(new Date(millis));
        }
    }
}
