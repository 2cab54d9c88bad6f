/*
 * Holds one immutable photo record and carries it across Android parcels. The constructor rejects
 * a null album name or uri, so every instance has both. writeToParcel emits id, albumId,
 * albumName, addedTime, modifiedTime, uri and size in that fixed order, and the nested creator
 * reads them back in the same order, so the two must always change together. equals, hashCode and
 * toString cover all seven fields, and two photos are equal only when every field matches.
 */
package app.media.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Photo implements AppConfig {
    /**
     * Creator Android uses to rebuild a Photo from a parcel; PhotoAlbum also calls it directly for
     * each photo it stored inline.
     */
    public static final Parcelable.Creator<Photo> CREATOR = new Builder();
    public final int id;
    public final int albumId;
    public final String albumName;
    public final long addedTime;
    public final long modifiedTime;
    public final Uri uri;
    public final long size;

    public Photo(int id, int albumId, String albumName, long addedTime, long modifiedTime, Uri uri, long size) {
        // Throws before any field is assigned if albumName is null, which also happens when a
        // parcel holds a null string in that slot.
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.id = id;
        this.albumId = albumId;
        this.albumName = albumName;
        this.addedTime = addedTime;
        this.modifiedTime = modifiedTime;
        this.uri = uri;
        this.size = size;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    public int getAlbumId() {
        return this.albumId;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    public long getModifiedTime() {
        return this.modifiedTime;
    }

    public long getSize() {
        return this.size;
    }

    public long getAddedTime() {
        return this.addedTime;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Photo)) {
            return false;
        }
        Photo photo = (Photo) object;
        if (getId() != photo.getId()) {
            return false;
        }
        if (getAlbumId() != photo.getAlbumId()) {
            return false;
        }
        if (!Intrinsics.areEqual(getAlbumName(), photo.getAlbumName())) {
            return false;
        }
        if (getAddedTime() != photo.getAddedTime()) {
            return false;
        }
        if (getModifiedTime() != photo.getModifiedTime()) {
            return false;
        }
        if (!Intrinsics.areEqual(getUri(), photo.getUri())) {
            return false;
        }
        return getSize() == photo.getSize();
    }

    public int hashCode() {
        // Folds the same fields that equals compares, multiplying by 31 at each step; for example
        // id 1 and albumId 2 give (1*31+2)*31 = 1023 before the album name hash is added, and int
        // overflow simply wraps.
        return (((((((((((getId() * 31) + getAlbumId()) * 31) + getAlbumName().hashCode()) * 31) + Long.hashCode(getAddedTime())) * 31) + Long.hashCode(getModifiedTime())) * 31) + getUri().hashCode()) * 31) + Long.hashCode(getSize());
    }

    public String toString() {
        return "Photo(id=" + getId() + ", albumId=" + getAlbumId() + ", albumName=" + getAlbumName() + ", addedTime=" + getAddedTime() + ", modifiedTime=" + getModifiedTime() + ", uri=" + getUri() + ", size=" + getSize() + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        parcel.writeInt(this.albumId);
        parcel.writeString(this.albumName);
        parcel.writeLong(this.addedTime);
        parcel.writeLong(this.modifiedTime);
        // The uri goes in as a nested parcelable, so the reader must supply a class loader that
        // can load Uri.
        parcel.writeParcelable(this.uri, flags);
        parcel.writeLong(this.size);
    }

    private static final class Builder implements Parcelable.Creator<Photo> {
        @Override
        public Photo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so these reads follow the write order
            // exactly; reordering either side would shift every later value into the wrong field.
            return new Photo(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readLong(), parcel.readLong(), (Uri) parcel.readParcelable(Photo.class.getClassLoader()), parcel.readLong());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    }
}
