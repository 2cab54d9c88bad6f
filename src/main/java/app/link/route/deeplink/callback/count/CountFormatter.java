/*
 * Formats counts as digit-grouped whole numbers, and switches to whole millions with an "M+"
 * suffix once a count reaches one million. The static format(long) hands off to a shared
 * LongFormatter. The formatter reads one DecimalFormat kept in a public static field. The first
 * format call creates that DecimalFormat if no caller has set one.
 */
package app.link.route.deeplink.callback.count;

import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CountFormatter {
    public static DecimalFormat decimalFormat;
    public static final LongFormatter formatter = new LongFormatter(null);

    public static final void setDecimalFormat(DecimalFormat format) {
        decimalFormat = format;
    }

    public static final DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    public static final String format(long networkTimes) {
        return formatter.format(networkTimes);
    }

    public static final class LongFormatter {
        public LongFormatter() {
        }

        public LongFormatter(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Counts of a million or more are shown as whole millions followed by "M+"
        public final String format(long likeTimes) {
            // The null check runs on every call, so clearing the field through
            // setDecimalFormat(null) makes the next call build a fresh ",###" format.
            if (CountFormatter.getDecimalFormat() == null) {
                CountFormatter.setDecimalFormat(new DecimalFormat(",###"));
            }
            // Smaller counts print in full with grouping, for example 999999 gives "999,999" in a
            // locale that uses commas.
            if (likeTimes < 1000000L) {
                DecimalFormat decimalFormat = CountFormatter.getDecimalFormat();
                Intrinsics.checkNotNull(decimalFormat);
                String format = decimalFormat.format(likeTimes);
                Intrinsics.checkNotNullExpressionValue(format, "sDecimalFormat!!.format(likeTimes)");
                return format;
            }
            long million = 1000000;
            // Integer division drops the remainder, so 2500000 becomes 2 and prints "2M+", and
            // 1000000 prints "1M+".
            long millions = likeTimes / million;
            DecimalFormat millionsFormat = CountFormatter.getDecimalFormat();
            Intrinsics.checkNotNull(millionsFormat);
            String formattedMillions = millionsFormat.format(millions);
            return Intrinsics.stringPlus(formattedMillions, "M+");
        }
    }
}
