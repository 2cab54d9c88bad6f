/*
 * Decides whether two points in time fall on the same calendar day. The Date overload converts
 * each Date with Calendar.getInstance(), which uses the default time zone and locale, and then
 * delegates to the Calendar overload. The answer therefore depends on the default zone: two Dates
 * can share a day in one zone and not in another.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.Date;

/**
 * Daily convenience methods for dealing with {@link Date}s.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class DateUtils {
    public static boolean isSameDay(@NonNull Date date0, @NonNull Date date1) {
        Preconditions.checkNotNull(date0);
        Preconditions.checkNotNull(date1);

        Calendar calendar0 = Calendar.getInstance();
        calendar0.setTime(date0);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        return isSameDay(calendar0, calendar1);
    }

    public static boolean isSameDay(@NonNull Calendar calendar0, @NonNull Calendar calendar1) {
        Preconditions.checkNotNull(calendar0);
        Preconditions.checkNotNull(calendar1);

        // Era is compared because Gregorian years restart in each era, and day of year stands in
        // for month and day together; 31 Dec 23:59 and 1 Jan 00:01 differ in both year and day of
        // year, so they give false.
        return calendar0.get(Calendar.ERA) == calendar1.get(Calendar.ERA) &&
                calendar0.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR) &&
                calendar0.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR);
    }
}
