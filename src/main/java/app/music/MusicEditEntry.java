/*
 * Handles a picker result by opening the music photo editor with the first chosen path, and does
 * nothing for an empty selection. The only state, the path, is written to the parcel and read back
 * as a single string, so a parcel round trip keeps it unchanged.
 */
package app.music;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.music.MusicPhotoEditActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.gallery.ui.picker.select.LambdaBase;

public final class MusicEditEntry implements LambdaBase, Parcelable {
    public final String path;

    public MusicEditEntry(String fromSource) {
        this.path = fromSource;
    }

    @Override
    public void onResult(Context context, List<String> result, int index, boolean loading) {
        // getOrNull yields null for an empty list, so no editor starts; index and loading are not
        // consulted.
        String path = CollectionsKt.getOrNull(result, 0);
        if (path == null) return;

        MusicPhotoEditActivity.Companion.start(context, path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
    }

    public static final Creator<MusicEditEntry> CREATOR = new Creator<MusicEditEntry>() {
        @Override
        public MusicEditEntry[] newArray(int size) {
            return new MusicEditEntry[size];
        }

        @Override
        public MusicEditEntry createFromParcel(Parcel parcel) {
            return new MusicEditEntry(parcel.readString());
        }
    };
}
