package app.feature.material.user.material;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** The user who published a material: the server's user record ("aut"), kept as it came, with its name and head picture. */
public final class Author implements Parcelable {
    public final String json;
    public final String name;
    public final String avatarUrl;

    public Author(JSONObject userInfo) {
        this.json = userInfo.toString();
        this.name = userInfo.optString("nm", "");
        this.avatarUrl = userInfo.optString("hp", "");
    }

    private Author(Parcel in) {
        this(readJson(in.readString()));
    }

    private static JSONObject readJson(String json) {
        try {
            return new JSONObject(json == null ? "{}" : json);
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    /** A record with a name to show. */
    public boolean isValid() {
        return !name.isEmpty();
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
