/*
 * Groups videos under an album id and name and moves the group through a parcel as one unit. The
 * constructor keeps the given list unchanged, while getMedias returns a copy made once, on its
 * first call, and cached for later calls, so changes made to the original list after that point
 * are not visible there. Parcelling writes id, name and a count, then each video's fields inline,
 * and the creator reads them back in exactly that sequence.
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

public final class VideoAlbum implements Album<Video> {
    /**
     * Rebuilds an album by reading its header and then as many videos as the stored count gives.
     */
    public static final Parcelable.Creator<VideoAlbum> CREATOR = new Builder();
    public final int id;
    public final String name;
    public final List<Video> medias;
    /**
     * Computes the copied video list lazily on first access and returns that same instance
     * afterwards.
     */
    public final Lazy mediasLazy;

    public VideoAlbum(int id, String name, List<Video> medias) {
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
        String stringHelper = MoreObjects.toStringHelper("VideoAlbum").add("id", getId()).add("name", getName()).add("medias", getMedias()).toString();
        Intrinsics.checkNotNullExpressionValue(stringHelper, "toStringHelper(\"VideoAlbum\")\n            .add(\"id\", id)\n            .add(\"name\", name)\n            .add(\"medias\", medias)\n            .toString()");
        return stringHelper;
    }

    /**
     * Gives the list received at construction, not the cached copy; MediasInitializer copies from
     * it.
     */
    public final List<Video> getMediaList() {
        return this.medias;
    }

    @Override
    public List<Video> getMedias() {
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
        if (!(object instanceof VideoAlbum)) {
            return false;
        }
        VideoAlbum videoAlbum = (VideoAlbum) object;
        if (getId() != videoAlbum.getId()) {
            return false;
        }
        if (!Intrinsics.areEqual(getName(), videoAlbum.getName())) {
            return false;
        }
        // Compares the original lists under the List contract, element by element through
        // Video.equals, whereas toString uses getMedias and so triggers the copy.
        return Intrinsics.areEqual(this.medias, videoAlbum.medias);
    }

    public int hashCode() {
        return (((getId() * 31) + getName().hashCode()) * 31) + this.medias.hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        List<Video> medias = this.medias;
        // The reader sizes its loop from this count, so it must be written before any entry; an
        // empty album writes only 0.
        parcel.writeInt(medias.size());
        Iterator<Video> it = medias.iterator();
        while (it.hasNext()) {
            // Videos are written inline, with no class name before them, so the reader must call
            // Video.CREATOR explicitly rather than readParcelable.
            it.next().writeToParcel(parcel, flags);
        }
    }

    private final class MediasInitializer extends Lambda<List<? extends Video>> implements Function0<List<? extends Video>> {
        public MediasInitializer() {
            super(0);
        }

        @Override
        public final List<Video> invoke() {
            // Takes the snapshot with toList when getMedias is first called.
            return CollectionsKt.toList(VideoAlbum.this.getMediaList());
        }
    }

    private static final class Builder implements Parcelable.Creator<VideoAlbum> {
        @Override
        public VideoAlbum createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int id = parcel.readInt();
            String name = parcel.readString();
            int size = parcel.readInt();
            ArrayList medias = new ArrayList(size);
            // Reads exactly size videos in a row from the parcel; with size 0 nothing is read and
            // the album comes back empty.
            for (int index = 0; index != size; index++) {
                medias.add(Video.CREATOR.createFromParcel(parcel));
            }
            return new VideoAlbum(id, name, medias);
        }

        @Override
        public VideoAlbum[] newArray(int size) {
            return new VideoAlbum[size];
        }
    }
}
