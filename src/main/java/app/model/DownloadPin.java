package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A download the ad download manager follows, by its id, as its broadcasts carry it. */
public class DownloadPin implements Parcelable {
    public String id;

    public DownloadPin(String id) {
        this.id = id;
    }

    protected DownloadPin(Parcel in) {
        id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadPin> CREATOR = new Creator<DownloadPin>() {
        @Override
        public DownloadPin createFromParcel(Parcel in) {
            return new DownloadPin(in);
        }

        @Override
        public DownloadPin[] newArray(int size) {
            return new DownloadPin[size];
        }
    };
}
