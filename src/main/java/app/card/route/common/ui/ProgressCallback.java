/*
 * Holds an immutable record of ten values, with value-based equals, hashCode and toString, and
 * decides through isValid whether the record currently applies. isValid checks progress, type,
 * label and target, then parses startTime and endTime with one SimpleDateFormat. It accepts only
 * when the current clock time falls strictly after the start and before the end. Callers read
 * fields directly or through getters, and getPriority exposes the count field.
 */
package app.card.route.common.ui;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.link.route.deeplink.StringDecoder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProgressCallback {
    public final float progress;
    public final float maxProgress;
    public final int count;
    public final int total;
    public final String target;
    public final String startTime;
    public final String endTime;
    public final int type;
    public final String label;
    public final String footer;

    public ProgressCallback(float progress, float maxProgress, int count, int total, String target, String startTime, String endTime, int type, String label, String footer) {
        // Each of these checks throws a NullPointerException for a null string, which lets
        // hashCode call hashCode on these fields without guarding.
        Intrinsics.checkNotNullParameter(target, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(startTime, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(endTime, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(label, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(footer, StringDecoder.decode(""));
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.count = count;
        this.total = total;
        this.target = target;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.label = label;
        this.footer = footer;
    }

    public final int getTotal() {
        return total;
    }

    public final float getProgress() {
        return progress;
    }

    public final boolean isValid() {
        // Rejects a progress of exactly 0.0; negative or NaN values pass this check.
        if (progress == 0.0f) return false;
        // Only types 0 and 1 are accepted, and each requires label to contain a substring chosen
        // by type, matched case-sensitively since ignoreCase is false.
        if (type != 1 && type != 0) return false;
        if (type == 1 && !StringsKt.contains(label, StringDecoder.decode(""), false)) return false;
        if (type == 0 && !StringsKt.contains(label, StringDecoder.decode(""), false)) return false;

        // An empty target, or one lacking the required substring, rejects the record before any
        // date parsing happens.
        if (!(target.length() == 0) && StringsKt.contains(target, StringDecoder.decode(""), false)) {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
            long startTimeL = 0L; //开始时间
            long endTimeL = 0L;   //结束时间

            try {
                // The two-argument parse returns null instead of throwing on text it cannot read,
                // so both the null check and the catch leave startTimeL at 0.
                Date pos = sdf.parse(StringsKt.replace(StringsKt.replace(
                        StringsKt.replace(startTime, StringDecoder.decode(""), StringDecoder.decode(""), false),
                        StringDecoder.decode(""), StringDecoder.decode(""), false),
                    " ", " ", false), new ParsePosition(0));
                if (pos!=null)
                    startTimeL = pos.getTime();
            } catch (Exception ignored) {
            }

            try {
                Date pos = sdf.parse(StringsKt.replace(StringsKt.replace(
                        StringsKt.replace(endTime, StringDecoder.decode(""), StringDecoder.decode(""), false),
                        StringDecoder.decode(""), StringDecoder.decode(""), false),
                    " ", " ", false), new ParsePosition(0));
                if (pos!=null)
                    endTimeL = pos.getTime();
            } catch (Exception ignored) {
            }

            // With start parsed as 1000 and end as 5000, a clock of 1000 fails because 1001 >
            // 1000, 1001 passes, and 5000 fails because the end is exclusive; an unparsed endTime
            // stays 0, so nowL >= 0 always rejects.
            long nowL = System.currentTimeMillis();
            if (startTimeL + 1 > nowL || nowL >= endTimeL) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public final String getTarget() {
        return target;
    }

    public final int getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Returns count, not a separately stored priority.
     */
    public final int getPriority() {
        return count;
    }

    public final float getMaxProgress() {
        return maxProgress;
    }

    public final String getFooter() {
        return footer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ProgressCallback)) {
            return false;
        }

        ProgressCallback that = (ProgressCallback) other;
        // Comparing boxed Floats uses Float.equals, which compares bit patterns: NaN equals NaN
        // and 0.0f differs from -0.0f, matching floatToIntBits in hashCode so equal objects hash
        // alike.
        if (!Intrinsics.areEqual((Object) this.progress, (Object) that.progress)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.maxProgress, (Object) that.maxProgress)) {
            return false;
        }
        if (!(this.count == that.count)) {
            return false;
        }
        if (!(this.total == that.total)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.target, that.target)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, that.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, that.endTime)) {
            return false;
        }
        if (!(this.type == that.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, that.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.footer, that.footer)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds every field with multiplier 31 in the same order that equals compares them; int
        // overflow simply wraps.
        int hash = 0;
        hash = hash * 31 + Float.floatToIntBits(this.progress);
        hash = hash * 31 + Float.floatToIntBits(this.maxProgress);
        hash = hash * 31 + this.count;
        hash = hash * 31 + this.total;
        hash = hash * 31 + this.target.hashCode();
        hash = hash * 31 + this.startTime.hashCode();
        hash = hash * 31 + this.endTime.hashCode();
        hash = hash * 31 + this.type;
        hash = hash * 31 + this.label.hashCode();
        hash = hash * 31 + this.footer.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Concatenates each field after its decoded prefix and closes with a parenthesis.
        return StringDecoder.decode("") + this.progress + StringDecoder.decode("")
            + this.maxProgress + StringDecoder.decode("") + this.count + StringDecoder.decode("")
            + this.total + StringDecoder.decode("") + this.target + StringDecoder.decode("")
            + this.startTime + StringDecoder.decode("") + this.endTime + StringDecoder.decode("")
            + this.type + StringDecoder.decode("") + this.label + StringDecoder.decode("")
            + this.footer + ")";
    }
}
