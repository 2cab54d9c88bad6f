/*
 * Holds a notification title and description, parsed from a "notify" entry, either of which may be
 * null, and carries the pair through a Parcel. writeToParcel writes title then desc, and CREATOR
 * reads them back in that same order, so the two must change together. equals and hashCode compare
 * both strings null-safely.
 */
package app.photo.notify;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class CountingInputStream implements Parcelable {
    public static final Creator<CountingInputStream> CREATOR = new Creator<CountingInputStream>() {

        public CountingInputStream[] newArray(int size) {
            return new CountingInputStream[size];
        }

        @Override
        public CountingInputStream createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the first string read becomes the title,
            // matching the write order.
            return new CountingInputStream(parcel.readString(), parcel.readString());
        }
    };

    public final String desc;
    public final String title;

    public CountingInputStream(final String title, final String desc) {
        this.title = title;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CountingInputStream)) {
            return false;
        } else {
            final CountingInputStream that = (CountingInputStream) other;
            if (!Intrinsics.areEqual(this.title, that.title)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.desc, that.desc);
            }
        }
    }

    @Override
    public int hashCode() {
        final String titleValue = this.title;
        // A null field counts as 0, so an instance with both fields null hashes to 0.
        final int result = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        final String descValue = this.desc;
        return result + (descValue != null ? descValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Notify(title=" + this.title + ", desc=" + this.desc + ")";
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Parcel.writeString accepts null, so a null title or desc survives the round trip.
        out.writeString(this.title);
        out.writeString(this.desc);
    }
}
