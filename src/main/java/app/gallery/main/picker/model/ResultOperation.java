package app.gallery.main.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** What follows a pick (carried through the picker and its saved state). */
public final class ResultOperation implements Parcelable {
    public static final Creator<ResultOperation> CREATOR = new Creator<ResultOperation>() {
        @Override
        public ResultOperation createFromParcel(Parcel parcel) {
            return new ResultOperation();
        }

        @Override
        public ResultOperation[] newArray(int size) {
            return new ResultOperation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
