/*
 * Reports timed ad events through TimeoutEventBuilder and measures the elapsed time from a start
 * mark the caller supplies. The two shorter methods fill their missing arguments with null and
 * pass through to reportWithCode. reportWithCode builds and tracks the event only while the
 * property-backed switch is on.
 */
package ads.event.params;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics3.AppUtils;
import app.resources.TimeoutEventBuilder;
import app.link.route.deeplink.StringDecoder;

public final class SessionState {
    /**
     * Decoded once at class load, then set as the footer of every event this class sends.
     */
    public static final String KEY = StringDecoder.decode("");

    public static void report(@NonNull final String name, @NonNull final String unitId, @NonNull final Long startTime, @NonNull final String source, @Nullable final String message) {
        // The caller's message goes into the error position, and the message slot is left null.
        reportWithMessage(name, unitId, startTime, source, null, message);
    }

    public static void reportWithMessage(@NonNull final String name, @NonNull final String unitId, @NonNull final Long startTime, @NonNull final String source,
                                         @Nullable final String message, @Nullable final String error) {
        reportWithCode(name, unitId, startTime, source, message, error, null);
    }

    @SuppressLint("RestrictedApi")
    public static void reportWithCode(@NonNull final String name, @NonNull final String unitId, @NonNull final Long startTime, @NonNull final String source,
                                      @Nullable final String message, @Nullable final String error, @Nullable final Integer status) {
        if (isEnabled()) {
            final TimeoutEventBuilder.ParamsBuilder builder = new TimeoutEventBuilder.ParamsBuilder();
            builder.setFooter(KEY);
            builder.setAdSource(source);
            // startTime must come from SystemClock.elapsedRealtime(): a start of 10000 with a
            // current time of 10250 gives 250 ms. The difference is cast to int, and a null
            // startTime throws when it is unboxed.
            builder.setLoadTime((int) (SystemClock.elapsedRealtime() - startTime));
            builder.setName(name);
            builder.setMessage(message);
            builder.setAdUnitId(unitId);
            builder.setErrorMessage(error);
            builder.setStatus(status);
            builder.build().track();
        }
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(AppUtils.getProperty(StringDecoder.decode(""), StringDecoder.decode(""), Boolean.TRUE.toString()));
    }
}
