/*
 * Holds one parsed rule: an enable flag, an optional GlobalRule and two optional lists of
 * SecondaryRule for picture and operate items. It is Parcelable so it can pass through an Android
 * Parcel. writeToParcel fixes the order of values, and NewPhotoConfigCreator, registered as
 * CREATOR, must read them back in exactly that order. equals and hashCode compare all four fields
 * null-safely.
 */
package app.photo.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppContext implements Parcelable {
    /**
     * Rebuilds instances from the layout written by writeToParcel.
     */
    public static final Parcelable.Creator<AppContext> CREATOR = new NewPhotoConfigCreator();
    public final List<SecondaryRule> operate;
    public final List<SecondaryRule> picture;
    public final boolean enable;
    public final GlobalRule global;

    public AppContext(final boolean enable, final GlobalRule global, final List<SecondaryRule> picture, final List<SecondaryRule> operate) {
        this.enable = enable;
        this.global = global;
        this.picture = picture;
        this.operate = operate;
    }

    public final GlobalRule getGlobal() {
        return this.global;
    }

    public final List<SecondaryRule> getOperate() {
        return this.operate;
    }

    public final boolean getEnable() {
        return this.enable;
    }

    public final List<SecondaryRule> getPicture() {
        return this.picture;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppContext)) {
            return false;
        } else {
            final AppContext that = (AppContext) other;
            if (this.enable != that.enable) {
                return false;
            } else if (!Intrinsics.areEqual(this.global, that.global)) {
                return false;
            } else if (!Intrinsics.areEqual(this.picture, that.picture)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.operate, that.operate);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 and counts null as 0. For example, enable true
        // with all other fields null gives ((1*31+0)*31+0)*31+0 = 29791.
        int enableHash = this.enable ? 1 : 0;
        int result = enableHash * 31;
        GlobalRule globalRule = this.global;
        int hash = (result + (globalRule != null ? globalRule.hashCode() : 0)) * 31;
        List list = this.picture;
        hash = (hash + (list != null ? list.hashCode() : 0)) * 31;
        list = this.operate;
        return hash + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NewPhotoConfig(enable=" + this.enable + ", global=" + this.global + ", picture=" + this.picture + ", operate=" + this.operate + ")";
    }

    /**
     * Writes enable as 1 or 0. Then global and each list get a presence int, 0 for null and 1
     * otherwise; a present list is followed by its size and each item's own data, so null and
     * empty lists come back distinct.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.enable ? 1 : 0);
        GlobalRule globalRule = this.global;
        if (globalRule == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            globalRule.writeToParcel(out, flags);
        }

        List<SecondaryRule> items = this.picture;
        if (items == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(items.size());
            Iterator<SecondaryRule> iterator = items.iterator();

            while (iterator.hasNext()) {
                SecondaryRule item = iterator.next();
                item.writeToParcel(out, flags);
            }

        }

        items = this.operate;
        if (items == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(items.size());
            Iterator<SecondaryRule> iterator = items.iterator();

            while (iterator.hasNext()) {
                SecondaryRule item = iterator.next();
                item.writeToParcel(out, flags);
            }

        }
    }
}
