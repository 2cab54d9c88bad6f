/*
 * Groups photos under an album id and name and carries the whole group through a parcel. The list
 * given to the constructor is kept as it is, while getMedias returns a copy built on its first
 * call and reused afterwards, so changes made to the original list after that call are not seen
 * through getMedias. Parcelling writes id, name, a count and then each photo's fields inline, and
 * the creator reads them back in that order.
 */
package app.media.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoAlbum implements Album<Photo> {
    /**
     * Rebuilds an album by reading the header and then exactly as many photos as the stored count
     * says.
     */
    public static final Parcelable.Creator<PhotoAlbum> CREATOR = new Builder();
    public final int id;
    public final String name;
    public final List<Photo> medias;
    /**
     * Produces the copied list on its first getValue call and caches it for every later call.
     */
    public final Lazy mediasLazy;

    public PhotoAlbum(int id, String name, List<Photo> medias) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(medias, "_medias");
        this.id = id;
        this.name = name;
        this.medias = medias;
        this.mediasLazy = LazyKt.lazy(new MediasInitializer());
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String toString() {
        String stringHelper = MoreObjects.toStringHelper("PhotoAlbum").add("id", getId()).add("name", getName()).add("medias", getMedias()).toString();
        Intrinsics.checkNotNullExpressionValue(stringHelper, "toStringHelper(\"PhotoAlbum\")\n            .add(\"id\", id)\n            .add(\"name\", name)\n            .add(\"medias\", medias)\n            .toString()");
        return stringHelper;
    }

    /**
     * Returns the list passed at construction rather than the cached copy; MediasInitializer
     * builds its copy from this.
     */
    public final List<Photo> getMediaList() {
        return this.medias;
    }

    @Override
    public List<Photo> getMedias() {
        return (List) this.mediasLazy.getValue();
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
        if (!(object instanceof PhotoAlbum)) {
            return false;
        }
        PhotoAlbum photoAlbum = (PhotoAlbum) object;
        if (getId() != photoAlbum.getId()) {
            return false;
        }
        if (!Intrinsics.areEqual(getName(), photoAlbum.getName())) {
            return false;
        }
        // Uses the original lists, compared element by element under the List contract, which ends
        // in Photo.equals; toString, by contrast, goes through getMedias and so forces the copy.
        return Intrinsics.areEqual(this.medias, photoAlbum.medias);
    }

    public int hashCode() {
        return (((getId() * 31) + getName().hashCode()) * 31) + this.medias.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        List<Photo> medias = this.medias;
        // The count has to come before the entries because the reader sizes its loop from it; an
        // empty album writes just 0 here.
        parcel.writeInt(medias.size());
        Iterator<Photo> it = medias.iterator();
        while (it.hasNext()) {
            // Each photo is written inline instead of through writeParcelable, so no class name is
            // stored and the reader must call Photo.CREATOR itself.
            it.next().writeToParcel(parcel, flags);
        }
    }

    private final class MediasInitializer extends Lambda<List<? extends Photo>> implements Function0<List<? extends Photo>> {
        public MediasInitializer() {
            super(0);
        }

        @Override
        public final List<Photo> invoke() {
            // Snapshot taken with toList at the moment getMedias is first called.
            return CollectionsKt.toList(PhotoAlbum.this.getMediaList());
        }
    }

    private static final class Builder implements Parcelable.Creator<PhotoAlbum> {
        @Override
        public PhotoAlbum createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            String name = parcel.readString();
            int size = parcel.readInt();
            ArrayList medias = new ArrayList(size);
            // Reads exactly size photos from the same parcel position; when size is 0 the loop
            // never runs and the album is empty.
            for (int index = 0; index != size; index++) {
                medias.add(Photo.CREATOR.createFromParcel(parcel));
            }
            return new PhotoAlbum(id, name, medias);
        }

        @Override
        public PhotoAlbum[] newArray(int size) {
            return new PhotoAlbum[size];
        }
    }
}
