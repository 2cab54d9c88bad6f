/*
 * Extends the shared Builder record with a prev_url column and carries the whole record across
 * Android Parcels. writeToParcel emits the four constructor values first (id, catId, prevUrl,
 * resUrl) and then the setter-backed fields. The Parcel constructor reads them back in exactly
 * that order, through the four-argument constructor and then the setters. Any change to the order
 * on one side must be mirrored on the other.
 */
package app.net.http.util.api.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;

import app.link.route.deeplink.StringDecoder;

public final class AdEventCallback extends Builder {
    @ColumnInfo(
            name = "prev_url"
    )
    public String prevUrl;
    /**
     * Factory the platform calls to rebuild an instance; it delegates to the Parcel constructor.
     */
    public static final Creator<AdEventCallback> CREATOR = (Creator)(new Creator() {
        @Override
        public AdEventCallback createFromParcel(Parcel in) {
            return new AdEventCallback(in);
        }

        @Override
        public AdEventCallback[] newArray(int size) {
            return new AdEventCallback[size];
        }
    });

    public final String getPrevUrl() {
        return this.prevUrl;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.getId() + StringDecoder.decode("") + this.getCatId() + StringDecoder.decode("") + this.prevUrl + StringDecoder.decode("") + this.getResUrl() + StringDecoder.decode("") + super.toString() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // time is never written, so an instance rebuilt from a Parcel keeps the 0L set by the
        // Builder constructor.
        dest.writeInt(this.getId());
        dest.writeInt(this.getCatId());
        dest.writeString(this.prevUrl);
        dest.writeString(this.getResUrl());
        dest.writeString(this.getTitle());
        dest.writeString(this.getName());
        dest.writeLong(this.getSize());
        // The boolean travels as an int: true is written as 1 and false as 0.
        dest.writeInt(this.isTop() ? 1 : 0);
        dest.writeInt(this.getLockType());
        dest.writeDouble(this.getPrice());
        dest.writeInt(this.getAuthorId());
        dest.writeString(this.getAuthorNick());
        dest.writeString(this.getAuthorPortrait());
        dest.writeString(this.getDescription());
        dest.writeString(this.getXunfeiId());
    }

    public AdEventCallback(int id, int catId, String prevUrl, String resUrl) {
        super(id, catId, resUrl);
        this.prevUrl = prevUrl;
    }

    public AdEventCallback(Parcel parcel) {
        // Arguments are evaluated left to right, so these four reads consume the first four values
        // that writeToParcel wrote.
        this(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
        this.setTitle(parcel.readString());
        this.setName(parcel.readString());
        this.setSize(parcel.readLong());
        // Only an exact 1 restores true; any other int read here yields false.
        boolean top = 1 == parcel.readInt();
        this.setTop(top);
        this.setLockType(parcel.readInt());
        this.setPrice(parcel.readDouble());
        this.setAuthorId(parcel.readInt());
        this.setAuthorNick(parcel.readString());
        this.setAuthorPortrait(parcel.readString());
        this.setDescription(parcel.readString());
        this.setXunfeiId(parcel.readString());
    }
}
