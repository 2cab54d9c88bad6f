package app.gallery.main.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** The collage a pick continues (carried through the picker and its saved state). */
public final class PuzzleResult implements Parcelable {
    public static final Creator<PuzzleResult> CREATOR = new Creator<PuzzleResult>() {
        @Override
        public PuzzleResult createFromParcel(Parcel parcel) {
            return new PuzzleResult();
        }

        @Override
        public PuzzleResult[] newArray(int size) {
            return new PuzzleResult[size];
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
