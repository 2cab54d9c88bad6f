package app.feature.material.user.material;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** The user who published a material: the server's user record ("aut"), kept as it came. */
public final class Author implements Parcelable {
    public final String json;

    public Author(JSONObject userInfo) {
        this.json = userInfo.toString();
    }

    private Author(Parcel in) {
        this.json = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Author(" + json + ")";
    }

    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
