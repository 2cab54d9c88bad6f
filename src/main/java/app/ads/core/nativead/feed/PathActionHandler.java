/*
 * Action handler that acts on the first resolved native path for a stored url and silent flag, and
 * can travel through a Parcel. When othersOk is false, it reports a download through
 * StatsReporter, but only while the shared Companion.shownFlag is unset. When othersOk is true, it
 * opens CutoutEditActivity with the same download record. The parcel holds url then silent, and
 * both are read back in that order.
 */
package app.ads.core.nativead.feed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import sugar.CutoutEditActivity;

import kotlin.collections.CollectionsKt;

import app.link.route.deeplink.StatsReporter;

import app.link.route.deeplink.StringDecoder;

import app.ads.core.ui.action.ActionHandler;

import app.gallery.picker.Companion;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import app.ui.model.DownloadRecord;

public final class PathActionHandler implements ActionHandler, Parcelable {

    public final String url;
    public final boolean silent;

    public PathActionHandler(String path, boolean silent) {
        Intrinsics.checkNotNullParameter(path, StringDecoder.decode(""));
        this.url = path;
        this.silent = silent;
    }

    /**
     * Kotlin default-argument constructor: bit 2 set in i means silent was omitted, so it becomes
     * false; for example, i = 2 with silent true still gives false.
     */
    public PathActionHandler(String path, boolean silent, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(path, (i & 2) != 0 ? false : silent);
    }

    @Override
    public void handle(Context context, List<String> nativePaths, int index, boolean othersOk) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(nativePaths, StringDecoder.decode(""));
        // Only the first path is used; an empty list ends the call with no action and leaves the
        // flag untouched.
        String nativePath = CollectionsKt.getOrNull(nativePaths, 0);
        if (nativePath == null) {
            return;
        }
        DownloadRecord downloadRecord = new DownloadRecord();
        downloadRecord.path = this.url;
        downloadRecord.isSilent = this.silent;
        downloadRecord.type = StringDecoder.decode("");

        if (!othersOk) {
            // The flag is shared and never cleared here, so once it is set, every later call on
            // this branch returns without reporting.
            if (Companion.shownFlag.get()) {
                return;
            }
            Companion.shownFlag.set(true);
            StatsReporter.download(context, downloadRecord, nativePath);
        } else {
            CutoutEditActivity.start(context, downloadRecord, nativePath, true);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, StringDecoder.decode(""));
        dest.writeString(this.url);
        // The boolean is stored as 1 or 0; createFromParcel treats any non-zero int as true.
        dest.writeInt(this.silent ? 1 : 0);
    }


    public static final Parcelable.Creator<PathActionHandler> CREATOR = new Parcelable.Creator<PathActionHandler>() {

        @Override
        public PathActionHandler createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, StringDecoder.decode(""));
            // Reads follow writeToParcel's order; a null url read back makes the constructor's
            // null check throw.
            return new PathActionHandler(source.readString(), source.readInt() != 0);
        }

        @Override
        public PathActionHandler[] newArray(int size) {
            return new PathActionHandler[size];
        }
    };
}
