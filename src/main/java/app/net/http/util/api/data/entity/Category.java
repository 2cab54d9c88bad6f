/*
 * Holds an immutable id, name and url for a category, plus a mutable selected flag. Only id, name
 * and url cross a Parcel, written and read in that order, so selected always comes back false
 * after unparceling.
 */
package app.net.http.util.api.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.link.route.deeplink.StringDecoder;

public final class Category implements Parcelable {
    public final int id;
    public final String name;
    /**
     * Not final and not parceled; toString leaves it out as well.
     */
    public boolean selected;
    public final String url;
    /**
     * Factory the platform calls to rebuild a Category from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<Category> CREATOR = (Creator)(new Creator() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    });

    public Category(int id, String name, String url) {
        super();
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    // Bit 4 of mask leaves the url at its default of null
    public Category(int id, String name, String url, int mask, DefaultConstructorMarker marker) {
        this(id, name, (mask & 4) != 0 ? null : url);
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.id + StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.url + StringDecoder.decode("");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    public Category(Parcel parcel) {
        // Reads in the same order that writeToParcel writes: the int id, then name, then url.
        this(parcel.readInt(), parcel.readString(), parcel.readString());
    }
}
