/*
 * Rebuilds an AppContext from a Parcel by reading values in the order AppContext.writeToParcel
 * wrote them. It reads enable first, then a presence flag and data for the GlobalRule, then, for
 * picture and operate, a presence flag, a count and that many SecondaryRule records.
 */
package app.photo.notify;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class NewPhotoConfigCreator implements Parcelable.Creator<AppContext> {
    public NewPhotoConfigCreator() {
    }

    public AppContext[] newArray(int size) {
        return new AppContext[size];
    }

    public AppContext createFromParcel(Parcel parcel) {
        GlobalRule global = null;
        ArrayList operate = null;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Any non-zero int means true, matching the 1 written for true.
        boolean enable = parcel.readInt() != 0;
        // A zero flag leaves global null; otherwise GlobalRule's creator reads its own fields from
        // the same position.
        if (parcel.readInt() != 0) {
            global = (GlobalRule) GlobalRule.CREATOR.createFromParcel(parcel);
        }

        int count;
        int index;
        ArrayList picture;
        // A zero flag gives a null list rather than an empty one, mirroring a null list on the
        // writing side.
        if (parcel.readInt() == 0) {
            picture = null;
        } else {
            int size = parcel.readInt();
            picture = new ArrayList(size);

            for (count = 0; count != size; ++count) {
                picture.add(SecondaryRule.CREATOR.createFromParcel(parcel));
            }
        }

        if (parcel.readInt() != 0) {
            count = parcel.readInt();
            index = 0;

            // operate is created only when its flag is set, so it stays null otherwise; the loop
            // reads exactly the written count of records.
            for (operate = new ArrayList(count); index != count; ++index) {
                operate.add(SecondaryRule.CREATOR.createFromParcel(parcel));
            }
        }

        return new AppContext(enable, global, picture, operate);
    }
}
