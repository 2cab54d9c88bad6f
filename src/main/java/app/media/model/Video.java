/*
 * Holds one immutable video record, the same seven fields as a photo plus a duration, and carries
 * it across Android parcels. The constructor rejects a null album name or uri, so both are present
 * on every instance. Fields are written in the order id, albumId, albumName, addedTime,
 * modifiedTime, uri, size, duration, and the nested creator reads them in that same order, so any
 * added field must be appended to both sides at the same position. equals, hashCode and toString
 * cover all eight fields, so two videos differing only in duration are not equal.
 */
package app.media.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Video implements AppConfig {
    /**
     * Creator Android uses to rebuild a Video; VideoAlbum also calls it directly for each video it
     * stored inline.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Builder();
    public final int id;
    public final int albumId;
    public final String albumName;
    public final long addedTime;
    public final long modifiedTime;
    public final Uri uri;
    public final long size;
    public final long duration;

    public Video(int id, int albumId, String albumName, long addedTime, long modifiedTime, Uri uri, long size, long duration) {
        // Fails before any assignment when albumName is null, including the case where the
        // parcel's string slot was null.
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.id = id;
        this.albumId = albumId;
        this.albumName = albumName;
        this.addedTime = addedTime;
        this.modifiedTime = modifiedTime;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public long getSize() {
        return this.size;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public int getId() {
        return this.id;
    }

    public long getModifiedTime() {
        return this.modifiedTime;
    }

    public long getAddedTime() {
        return this.addedTime;
    }

    /**
     * Duration is not part of AppConfig, so code that holds only an AppConfig cannot reach it
     * without a cast to Video.
     */
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Video)) {
            return false;
        }
        Video video = (Video) object;
        if (getId() != video.getId()) {
            return false;
        }
        if (getAlbumId() != video.getAlbumId()) {
            return false;
        }
        if (!Intrinsics.areEqual(getAlbumName(), video.getAlbumName())) {
            return false;
        }
        if (getAddedTime() != video.getAddedTime()) {
            return false;
        }
        if (getModifiedTime() != video.getModifiedTime()) {
            return false;
        }
        if (!Intrinsics.areEqual(getUri(), video.getUri())) {
            return false;
        }
        if (getSize() != video.getSize()) {
            return false;
        }
        // Duration is the last field checked, so it decides equality only after the seven shared
        // fields all match.
        return this.duration == video.duration;
    }

    public int hashCode() {
        // Same 31-multiplier fold as in Photo with duration added last; for example id 1 and
        // albumId 2 give (1*31+2)*31 = 1023 before the album name hash is added, and overflow
        // wraps silently.
        return (((((((((((((getId() * 31) + getAlbumId()) * 31) + getAlbumName().hashCode()) * 31) + Long.hashCode(getAddedTime())) * 31) + Long.hashCode(getModifiedTime())) * 31) + getUri().hashCode()) * 31) + Long.hashCode(getSize())) * 31) + Long.hashCode(this.duration);
    }

    public String toString() {
        return "Video(id=" + getId() + ", albumId=" + getAlbumId() + ", albumName=" + getAlbumName() + ", addedTime=" + getAddedTime() + ", modifiedTime=" + getModifiedTime() + ", uri=" + getUri() + ", size=" + getSize() + ", duration=" + this.duration + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        parcel.writeInt(this.albumId);
        parcel.writeString(this.albumName);
        parcel.writeLong(this.addedTime);
        parcel.writeLong(this.modifiedTime);
        // The uri is a nested parcelable, so the reading side must pass a class loader able to
        // load Uri.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeLong(this.size);
        // Duration is written last, after size, and must stay last on the reading side too.
        parcel.writeLong(this.duration);
    }

    private static final class Builder implements Parcelable.Creator<Video> {
        @Override
        public Video createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the two trailing readLong calls yield size
            // first and then duration, matching the write order.
            return new Video(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readLong(), (Uri) parcel.readParcelable(Video.class.getClassLoader()), parcel.readLong(), parcel.readLong());
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    }
}
