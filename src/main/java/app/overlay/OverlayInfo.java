/*
 * Holds one overlay entry (texts, image URL, deep link, a daily time window, a date string and a
 * notification flag) and can travel in an Intent as a Parcelable. isShowNow compares the current
 * clock time with the showTime window and with a last-shown timestamp read from shared preferences
 * "overlay"/"lastShowTime". writeToParcel and CREATOR must keep the same field order, or fields
 * land in the wrong slots.
 */
package app.overlay;

import android.os.Parcel;
import android.os.Parcelable;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.bramerel.edit.free.CameraApp;

import java.util.Calendar;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OverlayInfo implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, with the flag stored as an int
     * where any non-zero value means true.
     */
    public static final Creator<OverlayInfo> CREATOR = new Creator<OverlayInfo>() {
        public OverlayInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OverlayInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        public OverlayInfo[] newArray(int size) {
            return new OverlayInfo[size];
        }
    };
    public final String content;
    public final String deepLink;
    public final String imgUrl;
    /**
     * showDate and showTime are mutable, unlike the other fields, and equals and hashCode include
     * them. Changing them while an instance sits in a hash-based collection changes its hash.
     */
    public String showDate;
    public String showTime;
    public final String title;
    public final boolean withNotification;

    public OverlayInfo(String title, String content, String imgUrl, String deepLink, String showTime, String showDate, boolean withNotification) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.deepLink = deepLink;
        this.showTime = showTime;
        this.showDate = showDate;
        this.withNotification = withNotification;
    }

    // showTime has the form "HH:mm-HH:mm"; true while now is inside that window and it was not shown in it yet
    public final boolean isShowNow() {
        String time = this.showTime;
        if (time == null || StringsKt.isBlank(time)) {
            return false;
        }
        String timeRange = this.showTime;
        List range = timeRange != null ? StringsKt.split(timeRange, new String[] { "-" }, false, 0) : null;
        if (range == null) {
            return false;
        }
        try {
            // A value without "-" leaves a single element, so range.get(1) throws and the catch
            // returns false. For "09:00-21:30", start becomes ["09","00"] and end becomes
            // ["21","30"].
            List start = StringsKt.split((CharSequence) range.get(0), new String[] { ":" }, false, 0);
            List end = StringsKt.split((CharSequence) range.get(1), new String[] { ":" }, false, 0);
            // Now is captured before the same Calendar is moved to the window edges, so both edges
            // are on today's date.
            Calendar instance = Calendar.getInstance();
            long timeInMillis = instance.getTimeInMillis();
            // Only HOUR_OF_DAY and MINUTE are set, so the edges keep the current seconds and
            // milliseconds.
            instance.set(11, Integer.parseInt((String) start.get(0)));
            instance.set(12, Integer.parseInt((String) start.get(1)));
            long timeInMillis2 = instance.getTimeInMillis();
            // Because the end is also set on today, a window such as "22:00-02:00" ends before it
            // starts and the check below can never pass.
            instance.set(11, Integer.parseInt((String) end.get(0)));
            instance.set(12, Integer.parseInt((String) end.get(1)));
            long timeInMillis3 = instance.getTimeInMillis();
            // The default of 0 lies before any start time, so an overlay that has never been
            // recorded as shown passes the last-shown test.
            long lastShowTime = CommonSharedPrefs.getLong("overlay", CameraApp.Companion.getContext(), "lastShowTime", 0);
            // True when start <= now <= end and the last show lies outside today's window. Take
            // "09:00-21:30" at 12:00: a show recorded at 10:00 today gives false. One recorded
            // yesterday at 20:00 is before today's start, which gives true.
            if (timeInMillis2 <= timeInMillis && timeInMillis <= timeInMillis3 && (timeInMillis2 > lastShowTime || lastShowTime > timeInMillis3)) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public int describeContents() {
        return 0;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getDeepLink() {
        return this.deepLink;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getShowDate() {
        return this.showDate;
    }

    public final String getShowTime() {
        return this.showTime;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean getWithNotification() {
        return this.withNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OverlayInfo)) {
            return false;
        }
        OverlayInfo other = (OverlayInfo) o;
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgUrl, other.imgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deepLink, other.deepLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showTime, other.showTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showDate, other.showDate)) {
            return false;
        }
        return this.withNotification == other.withNotification;
    }

    /**
     * Combines the same seven fields with a 31 multiplier, counting null strings as 0 and the flag
     * as 1 or 0, so it stays consistent with equals.
     */
    public int hashCode() {
        String title = this.title;
        int i = 0;
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String content = this.content;
        int hashCode2 = (hashCode + (content != null ? content.hashCode() : 0)) * 31;
        String imgUrl = this.imgUrl;
        int hashCode3 = (hashCode2 + (imgUrl != null ? imgUrl.hashCode() : 0)) * 31;
        String deepLink = this.deepLink;
        int hashCode4 = (hashCode3 + (deepLink != null ? deepLink.hashCode() : 0)) * 31;
        String showTime = this.showTime;
        int hashCode5 = (hashCode4 + (showTime != null ? showTime.hashCode() : 0)) * 31;
        String showDate = this.showDate;
        if (showDate != null) {
            i = showDate.hashCode();
        }
        int i2 = (hashCode5 + i) * 31;
        boolean z = this.withNotification;
        if (z) {
            z = true;
        }
        return i2 + (z ? 1 : 0);
    }

    public String toString() {
        return "OverlayInfo(title=" + this.title + ", content=" + this.content + ", imgUrl=" + this.imgUrl + ", deepLink=" + this.deepLink + ", showTime=" + this.showTime + ", showDate=" + this.showDate + ", withNotification=" + this.withNotification + ")";
    }

    /**
     * The flags argument is ignored. The order here is the contract CREATOR reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.deepLink);
        parcel.writeString(this.showTime);
        parcel.writeString(this.showDate);
        parcel.writeInt(this.withNotification ? 1 : 0);
    }
}
