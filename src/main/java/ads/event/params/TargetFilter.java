/*
 * Matches Label values whose text appears in a list of allowed names read from config, and adds
 * two counting resolvers built on that match. Both factories read the names through AppConfig and
 * pass them to a subclass. AdEventCallback adds the label's code to a stored running total.
 * DailyLimitFilter adds it to a day count that resets when the stored last time falls on another
 * day. Both keep their values in one preferences store through AdManager, using the application
 * context.
 */
package ads.event.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.analytics3.AppUtils;
import app.util.ArrayUtils;
import app.util.DateUtils;
import app.prefs2.PrefsManager;
import app.link.route.deeplink.StringDecoder;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Date;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TargetFilter<T> extends OptionalResolver<Label, T> {

    /**
     * A null or empty collection makes matches reject every label.
     */
    @Nullable
    public final Collection<String> allowedNames;

    public TargetFilter(@Nullable Collection<String> allowedNames) {
        this.allowedNames = allowedNames;
    }

    @NonNull
    public static TargetFilter<Integer> totalFilter() {
        // orNull turns an absent config value into null, which the constructor accepts and matches
        // treats as matching nothing.
        final Collection<String> allowedNames = AppConfig.getAllowedNames().orNull();
        return new AdEventCallback(allowedNames);
    }

    @NonNull
    public static TargetFilter<Integer> dailyFilter() {
        final Collection<String> allowedNames = AppConfig.getAllowedNames().orNull();
        return new DailyLimitFilter(allowedNames);
    }

    @Override
    public boolean matches(@NonNull Label adParams) {
        // Null and emptiness are checked before contains, so a missing list returns false instead
        // of throwing.
        return allowedNames != null && !allowedNames.isEmpty() && allowedNames.contains(adParams.getText());
    }

    //region AdEventCallback
    public static class AdEventCallback extends TargetFilter<Integer> {

        // decoded at class load; the result is not kept
        static {
            StringDecoder.decode("");
        }

        public AdEventCallback(@Nullable Collection<String> allowedNames) {
            super(allowedNames);
        }

        @Override
        @NonNull
        public Optional<Integer> apply(@NonNull Label adParams) {
            // The stored total starts from 0 when absent; a total of 10 with code 3 stores and
            // returns 13.
            int count = AdManager.getTotalCount() + adParams.getCode();
            AdManager.setTotalCount(count);
            return Optional.of(count);
        }
    }
    //endregion

    //region AdManager
    public static class AdManager {
        /**
         * Key constants for the preferences store shared by both counting resolvers; AdManager
         * keeps no state of its own.
         */
        public static final String PREFS_NAME = StringDecoder.decode("");
        public static final String KEY_DAY_COUNT = StringDecoder.decode("");
        public static final String KEY_LAST_TIME = StringDecoder.decode("");
        public static final String KEY_TOTAL_COUNT = StringDecoder.decode("");

        public static int getTotalCount() {
            return PrefsManager.getInt(AppUtils.getAppContext(), PREFS_NAME, KEY_TOTAL_COUNT, 0);
        }

        public static void setTotalCount(int count) {
            PrefsManager.putInt(AppUtils.getAppContext(), PREFS_NAME, KEY_TOTAL_COUNT, count);
        }

        public static long getLastTime() {
            return PrefsManager.getLong(AppUtils.getAppContext(), PREFS_NAME, KEY_LAST_TIME, 0L);
        }

        public static void setLastTime(long time) {
            PrefsManager.putLong(AppUtils.getAppContext(), PREFS_NAME, KEY_LAST_TIME, time);
        }

        public static void setDayCount(int count) {
            PrefsManager.putInt(AppUtils.getAppContext(), PREFS_NAME, KEY_DAY_COUNT, count);
        }

        public static int getDayCount() {
            return PrefsManager.getInt(AppUtils.getAppContext(), PREFS_NAME, KEY_DAY_COUNT, 0);
        }
    }
    //endregion

    //region DailyLimitFilter
    public static class DailyLimitFilter extends TargetFilter<Integer> {

        // decoded at class load; the result is not kept
        static {
            StringDecoder.decode("");
        }

        public DailyLimitFilter(@Nullable Collection<String> allowedNames) {
            super(allowedNames);
        }

        @Override
        @NonNull
        public Optional<Integer> apply(@NonNull Label adParams) {
            long millis = System.currentTimeMillis();
            final long lastTime = AdManager.getLastTime();

            // The current time is compared with the stored last time. A stored 0 from first use is
            // a different day, so the count resets before anything is added.
            Date date1 = new Date(millis);
            Date date2 = new Date(lastTime);

            if (!DateUtils.isSameDay(date1, date2)) {
                AdManager.setDayCount(0);
            }

            // After a reset this adds to 0, so a code of 2 on a new day stores and returns 2
            // whatever yesterday's count was.
            int count = AdManager.getDayCount() + adParams.getCode();
            AdManager.setDayCount(count);
            // The last time is written after the count on every call, so each apply moves the
            // day-change reference to now.
            AdManager.setLastTime(millis);
            return Optional.of(count);
        }
    }
    //endregion

    //region AppConfig
    public static class AppConfig {
        public static final String CONFIG_SECTION = StringDecoder.decode("");
        public static final String CONFIG_KEY = StringDecoder.decode("");

        @NonNull
        public static Optional<Collection<String>> getAllowedNames() {
            final String filterNames = AppUtils.getConfigValue(CONFIG_SECTION, CONFIG_KEY, null);
            // A null or empty value yields absent, which the factories turn into a filter that
            // matches nothing.
            if (Strings.isNullOrEmpty(filterNames))
                return Optional.absent();
            final String separator = StringDecoder.decode("");
            // split treats the separator as a regular expression; a value without it becomes a
            // one-element list holding the whole string.
            if (filterNames.contains(separator)) {
                final String[] tokens = filterNames.split(separator);
                // split drops trailing empty strings, so a value made only of separators gives an
                // empty array and absent.
                if (ArrayUtils.isEmpty(tokens)) {
                    return Optional.absent();
                }
                final List<String> list = Lists.newArrayList(tokens);
                // Empty tokens left by a leading or doubled separator are dropped;
                // Collections2.filter returns a live filtered view of the list.
                final Predicate<String> predicate = Predicates.not(Strings::isNullOrEmpty);
                return Optional.of(Collections2.filter(list, predicate));
            } else {
                return Optional.of(Lists.newArrayList(filterNames));
            }
        }
    }
    //endregion
}
