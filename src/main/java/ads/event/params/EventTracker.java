/*
 * Counts named events per bucket in a static map of maps and sends a report through
 * TimeoutEventBuilder when reporting is enabled in config. record creates the bucket the first
 * time it sees it. A null or empty event name is reported at once. A named event is reported only
 * from its second occurrence, with the incremented count and the current thread's stack trace
 * attached.
 */
package ads.event.params;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import app.analytics3.AppUtils;
import app.resources.TimeoutEventBuilder;
import app.util.ArrayUtils;
import app.link.route.deeplink.StringDecoder;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EventTracker {

    public static final String FOOTER = StringDecoder.decode("");

    /**
     * The outer map is concurrent and keyed by bucket name; each inner map is a plain HashMap
     * keyed by event name.
     */
    public static final Map<String, Map<String, AtomicInteger>> COUNTERS = Maps.newConcurrentMap();

    public static boolean isReportEnabled() {
        final String section = StringDecoder.decode("");
        final String s = Boolean.TRUE.toString();
        final String category = StringDecoder.decode("");
        // The string "true" is passed as the third argument; Boolean.parseBoolean gives false for
        // null or anything other than a case-insensitive "true".
        return Boolean.parseBoolean(AppUtils.getConfigValue(section, category, s));
    }

    @NonNull
    public static Optional<String> getStackTraceString() {
        final StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Absent only when the trace array is empty, and callers then send an empty string in its
        // place.
        if (ArrayUtils.isEmpty(traceElements))
            return Optional.absent();
        return Optional.of(Arrays.toString(traceElements));
    }

    public static void record(@Nullable String groupName, @Nullable String eventName, @NonNull String bucketName) {
        Map<String, AtomicInteger> group = COUNTERS.get(bucketName);
        if (group == null) {
            group = Maps.newHashMap();
            COUNTERS.put(bucketName, group);
        }

        if (Strings.isNullOrEmpty(eventName)) {
            if (isReportEnabled()) {
                final TimeoutEventBuilder.ParamsBuilder builder = new TimeoutEventBuilder.ParamsBuilder();
                builder.setFooter(FOOTER);
                builder.setType(StringDecoder.decode(""));
                builder.setName(groupName);
                builder.setGroup(bucketName);
                builder.setStackTrace(getStackTraceString().or(""));
                builder.build().send();
            }
        } else {
            AtomicInteger counter = group.get(eventName);
            if (counter == null) {
                // The first occurrence stores 1 and sends nothing; the second call increments to 2
                // and is the first to send a report.
                group.put(eventName, new AtomicInteger(1));
            } else {
                int count = counter.incrementAndGet();
                if (isReportEnabled()) {
                    final TimeoutEventBuilder.ParamsBuilder builder = new TimeoutEventBuilder.ParamsBuilder();
                    builder.setFooter(FOOTER);
                    builder.setType(StringDecoder.decode(""));
                    builder.setName(groupName);
                    builder.setGroup(bucketName);
                    builder.setCount(count);
                    builder.setStackTrace(getStackTraceString().or(""));
                    builder.build().send();
                }
            }
        }
    }
}
