package app.photo.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The global part of the new-photo notification config: the days after first start on which
 * notifying is allowed, whether it goes on after the last of them, the daily limit, the minutes
 * between checks, and the texts to notify with.
 */
public final class GlobalRule implements Parcelable {
    public final List<Integer> days;
    public final int continued;
    public final int limit;
    public final int interval;
    public final List<CountingInputStream> notifies;

    public GlobalRule(List<Integer> days, int continued, int limit, int interval, List<CountingInputStream> notifies) {
        this.days = days;
        this.continued = continued;
        this.limit = limit;
        this.interval = interval;
        this.notifies = notifies;
    }

    public final List<Integer> getDays() {
        return days;
    }

    /** 1: notifying goes on after the last listed day. */
    public final int getMode() {
        return continued;
    }

    public final int getTopLimit() {
        return limit;
    }

    public final int getDelayMinutes() {
        return interval;
    }

    public final List<CountingInputStream> getNotifies() {
        return notifies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(days == null ? 0 : 1);
        if (days != null) {
            out.writeInt(days.size());
            for (int day : days) {
                out.writeInt(day);
            }
        }
        out.writeInt(continued);
        out.writeInt(limit);
        out.writeInt(interval);
        out.writeInt(notifies == null ? 0 : 1);
        if (notifies != null) {
            out.writeInt(notifies.size());
            for (CountingInputStream notify : notifies) {
                notify.writeToParcel(out, flags);
            }
        }
    }

    public static final Parcelable.Creator<GlobalRule> CREATOR = new Parcelable.Creator<GlobalRule>() {
        @Override
        public GlobalRule createFromParcel(Parcel in) {
            List<Integer> days = null;
            if (in.readInt() != 0) {
                int size = in.readInt();
                days = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    days.add(in.readInt());
                }
            }
            int continued = in.readInt();
            int limit = in.readInt();
            int interval = in.readInt();
            List<CountingInputStream> notifies = null;
            if (in.readInt() != 0) {
                int size = in.readInt();
                notifies = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    notifies.add(CountingInputStream.CREATOR.createFromParcel(in));
                }
            }
            return new GlobalRule(days, continued, limit, interval, notifies);
        }

        @Override
        public GlobalRule[] newArray(int size) {
            return new GlobalRule[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GlobalRule)) {
            return false;
        }
        GlobalRule that = (GlobalRule) other;
        return continued == that.continued && limit == that.limit && interval == that.interval
                && Objects.equals(days, that.days) && Objects.equals(notifies, that.notifies);
    }

    @Override
    public int hashCode() {
        return Objects.hash(days, continued, limit, interval, notifies);
    }

    @Override
    public String toString() {
        return "GlobalRule(days=" + days + ", continued=" + continued + ", limit=" + limit
                + ", interval=" + interval + ", notifies=" + notifies + ")";
    }
}
