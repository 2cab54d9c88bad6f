/*
 * Action handler that reports a download of the first native path for a url and file name. It
 * chooses between a multi-item and a plain report by the index it is given. A Parcel carries url,
 * fileName, count and overlayBitmap in that order, and createFromParcel reads them back the same
 * way. debug is not parcelled, so a rebuilt instance starts with debug false.
 */
package app.ads.core.nativead.feed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.link.route.deeplink.StatsReporter;

import app.link.route.deeplink.StringDecoder;

import app.ads.core.ui.action.ActionHandler;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressRequestBody implements ActionHandler, Parcelable {

    /**
     * url and fileName are null-checked in the constructor; overlayBitmap is not, so it may be
     * null.
     */
    public final String url, fileName, overlayBitmap;
    public final int count;
    public final String logTag = StringDecoder.decode("");
    /**
     * Nothing in this class sets it, so it stays false unless a caller changes it.
     */
    public boolean debug;

    public ProgressRequestBody(String srcPath, String destPath) {
        // Delegates with count 0 and an empty overlayBitmap.
        this(srcPath, destPath, 0, "");
    }

    @Override
    public void handle(Context context, List<String> nativePaths, int index, boolean othersOk) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(nativePaths, StringDecoder.decode(""));
        // Logging happens before the empty-list check, so a call with no paths is still logged.
        if (debug) {
            Log.d(logTag,
                  StringDecoder.decode("") + this.overlayBitmap + StringDecoder.decode("") + index);
        }
        String nativePath = CollectionsKt.getOrNull(nativePaths, 0);
        if (nativePath == null) {
            return;
        }

        // A positive index picks the multi report with index and count, for example index 2 and
        // count 5; an index of 0 or below uses the plain report, which ignores count and
        // overlayBitmap.
        if (index > 0) {
            StatsReporter.downloadMulti(context,
                                        nativePath,
                                        this.url,
                                        this.fileName,
                                        index,
                                        count,
                                        this.overlayBitmap);
        } else {
            StatsReporter.downloadPlain(context, nativePath, this.url, this.fileName);
        }
    }

    public ProgressRequestBody(String url, String fileName, int count, String overlayBitmap) {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(fileName, StringDecoder.decode(""));
        this.url = url;
        this.fileName = fileName;
        this.count = count;
        this.overlayBitmap = overlayBitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, StringDecoder.decode(""));
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeInt(this.count);
        // Written last and read last by createFromParcel; changing the write order requires the
        // same change to the read order.
        dest.writeString(this.overlayBitmap);
    }


    public static final Parcelable.Creator<ProgressRequestBody> CREATOR = new Parcelable.Creator<ProgressRequestBody>() {

        @Override
        public ProgressRequestBody createFromParcel(Parcel source) {
            Intrinsics.checkNotNullParameter(source, StringDecoder.decode(""));
            // Arguments are read in write order; a null url or fileName read back fails the
            // constructor's null checks.
            return new ProgressRequestBody(source.readString(),
                                           source.readString(),
                                           source.readInt(),
                                           source.readString());
        }

        @Override
        public ProgressRequestBody[] newArray(int size) {
            return new ProgressRequestBody[size];
        }
    };
}
