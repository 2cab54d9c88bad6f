/*
 * Immutable parcelable value holding a name, count, enabled flag and level, with value equality
 * and a copy method. writeToParcel writes the name, count, enabled as 1 or 0, then level. The
 * Parcel constructor reads them back in that same order through readName and the main constructor.
 */
package app.model.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class Builder implements Parcelable {

    public final int count;

    public final boolean enabled;

    public final int level;

    public final String name;

    public static final Creator<Builder> CREATOR = new Creator<Builder>() {
        @Override
        public Builder createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
            return new Builder(parcel);
        }

        @Override
        public Builder[] newArray(int size) {
            return new Builder[size];
        }
    };

    public Builder(String name, int count, boolean enabled, int level) {
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode(""));
        this.name = name;
        this.count = count;
        this.enabled = enabled;
        this.level = level;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Builder) {
            String name = ((Builder) obj).name;
            return TextUtils.equals(this.name, name) && this.count == ((Builder) obj).count && this.enabled == ((Builder) obj).enabled && this.level == ((Builder) obj).level;
        }

        return false;
    }

    public final int getCount() {
        return this.count;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, with multiplier 31. For example,
        // count 2, enabled true (hash 1231) and level 3 give ((h*31+2)*31+1231)*31+3, where h is
        // the name's hash.
        return (((((this.name.hashCode() * 31) + this.count) * 31) + Boolean.hashCode(this.enabled)) * 31) + this.level;
    }

    public final Builder copy() {
        return new Builder(this.name, this.count, this.enabled, this.level);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        // Only the name is shown, e.g. "[abc]"; the other fields are left out.
        return "[" + this.name + ']';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
        parcel.writeString(getName());
        parcel.writeInt(getCount());
        parcel.writeInt(isEnabled() ? 1 : 0);
        parcel.writeInt(getLevel());
    }

    public Builder(Parcel parcel) {
        // Arguments are evaluated left to right, so the reads match the write order. Any stored
        // value other than 1 reads as disabled.
        this(readName(parcel), parcel.readInt(), 1 == parcel.readInt(), parcel.readInt());
    }

    // Checks the parcel and reads the name before the delegating constructor call.
    private static final String readName(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
        String readString = parcel.readString();
        if (readString == null) {
            return "";
        }
        return readString;
    }
}
