/*
 * Holds one secondary notification rule: type, day, period, time, network, trigger, link, picture
 * and a list of CountingInputStream steps. It can travel in a Parcel. writeToParcel and the
 * private Parcel constructor must write and read fields in the same order, and each nullable list
 * except time is prefixed by a 0/1 presence flag. equals, hashCode and toString cover all nine
 * fields.
 */
package app.photo.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 副规则
 */
public final class SecondaryRule implements Parcelable {

    /**
     * 规则类型
     */
    public final int type;

    /**
     * 投放日期，非必填
     */
    public final List<Integer> day;

    /**
     * 投放时段，非必填
     */
    public final List<List<String>> period;

    /**
     * 投放时间
     */
    public List<String> time;

    /**
     * 网络类型，非必填
     */
    public final List<Integer> network;

    /**
     * 启动标示，非必填
     */
    public final List<Integer> trigger;

    /**
     * 外链
     */
    public final String link;

    /**
     * 图片URL
     */
    public final String pic;

    /**
     * 显示步骤
     */
    public final List<CountingInputStream> notifies;

    /**
     * Every argument is stored as given without copying, so callers sharing a list see the same
     * instance. period is cast from a wildcard list type with no element check.
     */
    public SecondaryRule(int type, List<Integer> day, List<? extends List<String>> period, List<String> time, List<Integer> network, List<Integer> trigger, String link, String pic, List<CountingInputStream> notifies) {
        this.type = type;
        this.day = day;
        this.period = (List<List<String>>) (List) period;
        this.time = time;
        this.network = network;
        this.trigger = trigger;
        this.link = link;
        this.pic = pic;
        this.notifies = notifies;
    }

    /**
     * Java evaluates arguments left to right, so the reads follow writeToParcel exactly: type,
     * flagged day, flagged period, time, flagged network, flagged trigger, link, pic, flagged
     * notifies. A zero flag yields null without reading a size.
     */
    private SecondaryRule(Parcel in) {
        this(
                in.readInt(),
                in.readInt() == 0 ? null : createIntList(in),
                in.readInt() == 0 ? null : createStringList2(in),
                in.createStringArrayList(),
                in.readInt() == 0 ? null : createIntList(in),
                in.readInt() == 0 ? null : createIntList(in),
                in.readString(),
                in.readString(),
                in.readInt() == 0 ? null : createNotifies(in)
        );
    }

    /**
     * Reads a count, then that many ints; a negative count makes the ArrayList constructor throw
     * IllegalArgumentException.
     */
    private static List<Integer> createIntList(Parcel in) {
        int size = in.readInt();
        List<Integer> list = new ArrayList<>(size);
        for (int i = 0; i != size; i++) {
            list.add(in.readInt());
        }
        return list;
    }

    /**
     * Each element is read as its own string list, so an inner null written by writeStringList
     * comes back as null.
     */
    private static List<List<String>> createStringList2(Parcel in) {
        int size = in.readInt();
        List<List<String>> list = new ArrayList<>(size);
        for (int i = 0; i != size; i++) {
            list.add(in.createStringArrayList());
        }
        return list;
    }

    /**
     * Each step is rebuilt by the CountingInputStream CREATOR, which must consume exactly what its
     * writeToParcel wrote, or later reads from the same parcel shift.
     */
    private static List<CountingInputStream> createNotifies(Parcel in) {
        int size = in.readInt();
        List<CountingInputStream> list = new ArrayList<>(size);
        for (int i = 0; i != size; i++) {
            list.add(CountingInputStream.CREATOR.createFromParcel(in));
        }
        return list;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        // Example: day [1, 7] writes 1 (present), 2 (size), 1, 7; a null day writes only 0.
        List<Integer> days = day;
        if (days == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(days.size());
            for (int value : days) {
                out.writeInt(value);
            }
        }
        List<List<String>> periods = period;
        if (periods == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(periods.size());
            for (List<String> item : periods) {
                out.writeStringList(item);
            }
        }
        // time has no presence flag, because writeStringList itself records null, which
        // createStringArrayList reads back.
        out.writeStringList(time);
        List<Integer> networks = network;
        if (networks == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(networks.size());
            for (int value : networks) {
                out.writeInt(value);
            }
        }
        List<Integer> triggers = trigger;
        if (triggers == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(triggers.size());
            for (int value : triggers) {
                out.writeInt(value);
            }
        }
        out.writeString(link);
        out.writeString(pic);

        List<CountingInputStream> notifyList = notifies;
        if (notifyList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(notifyList.size());
            for (CountingInputStream notify : notifyList) {
                // Each step is written with the same flags passed in here.
                notify.writeToParcel(out, flags);
            }
        }
    }

    /**
     * Parcelable requires this static CREATOR, and it delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<SecondaryRule> CREATOR = new Parcelable.Creator<SecondaryRule>() {

        @Override
        public SecondaryRule createFromParcel(Parcel in) {
            return new SecondaryRule(in);
        }

        @Override
        public SecondaryRule[] newArray(int size) {
            return new SecondaryRule[size];
        }
    };

    /**
     * 获取规则类型
     */
    public final int getType() {
        return this.type;
    }

    /**
     * 获取URL
     */
    public final String getLink() {
        return this.link;
    }

    /**
     * 获取启动标示
     */
    public final List<Integer> getTrigger() {
        return this.trigger;
    }

    /**
     * 获取投放时间
     */
    public final List<String> getTime() {
        return this.time;
    }

    /**
     * 获取网络类型
     */
    public final List<Integer> getNetwork() {
        return this.network;
    }

    /**
     * 获取投放时段
     */
    public final List<List<String>> getPeriod() {
        return this.period;
    }

    /**
     * 获取图片URL
     */
    public final String getPic() {
        return this.pic;
    }

    /**
     * 获取投放日期
     */
    public final List<Integer> getDay() {
        return this.day;
    }

    /**
     * 获取通知集合
     */
    public final List<CountingInputStream> getNotifies() {
        return this.notifies;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: each field is folded in order as (hash + fieldHash) * 31, a null field
        // adds 0, and int overflow wraps. Example: type 2 with a null day gives 2 * 31 = 62, then
        // 62 * 31 = 1922 after day.
        int result = type;
        result = result * 31;
        List<Integer> dayList = this.day;
        int hash = (result + (dayList != null ? dayList.hashCode() : 0)) * 31;
        List<List<String>> periodList = this.period;
        hash = (hash + (periodList != null ? periodList.hashCode() : 0)) * 31;
        // time is the only non-final field, so reassigning it after the rule is stored in a
        // hash-based collection changes its hash.
        List<String> timeList = this.time;
        hash = (hash + (timeList != null ? timeList.hashCode() : 0)) * 31;
        List<Integer> networkList = this.network;
        hash = (hash + (networkList != null ? networkList.hashCode() : 0)) * 31;
        List<Integer> triggerList = this.trigger;
        hash = (hash + (triggerList != null ? triggerList.hashCode() : 0)) * 31;
        String text = this.link;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.pic;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        List<CountingInputStream> notifyList = this.notifies;
        return hash + (notifyList != null ? notifyList.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise the other object must be a SecondaryRule
        // that matches type and then each list and string by null-safe areEqual, with lists
        // compared element by element.
        if (this != other) {
            if (other instanceof SecondaryRule) {
                SecondaryRule that = (SecondaryRule) other;
                if (this.type != that.type) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.day, that.day)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.period, that.period)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.time, that.time)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.network, that.network)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.trigger, that.trigger)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.link, that.link)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.pic, that.pic)) {
                    return false;
                }
                if (!Intrinsics.areEqual(this.notifies, that.notifies)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints every field using each list's own toString, and null fields print as null.
        return "SecondaryRule(type=" + this.type + ", day=" + this.day + ", period=" + this.period + ", time=" + this.time + ", network=" + this.network + ", trigger=" + this.trigger + ", link=" + this.link + ", pic=" + this.pic + ", notifies=" + this.notifies + ")";
    }
}
