package app.lib.base.common.entry;

import android.os.Parcel;

/** What follows a pick from the settings' photo entry: as the album entry's, the picked photo opens in the photo editor (sugar.PhotoEditActivity). */
public final class ProgressRequestBody extends GalleryParams {

    public ProgressRequestBody(String formSource, String pageName) {
        super(formSource, pageName);
    }

    public static final Creator<ProgressRequestBody> CREATOR = new Creator<ProgressRequestBody>() {
        @Override
        public ProgressRequestBody createFromParcel(Parcel in) {
            return new ProgressRequestBody(in.readString(), in.readString());
        }

        @Override
        public ProgressRequestBody[] newArray(int size) {
            return new ProgressRequestBody[size];
        }
    };
}
