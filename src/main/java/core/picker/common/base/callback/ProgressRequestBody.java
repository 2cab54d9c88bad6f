package core.picker.common.base.callback;

import android.content.Intent;
import android.os.Parcel;

import app.lib.base.common.entry.GalleryParams;

/** What follows a pick from the filter category list: the picked photo opens in the photo editor with the chosen filter group. */
public final class ProgressRequestBody extends GalleryParams {
    public final int toWhere;
    public final String filterGroup;

    public ProgressRequestBody(String formSource, String pageName, int toWhere, String filterGroup) {
        super(formSource, pageName);
        this.toWhere = toWhere;
        this.filterGroup = filterGroup;
    }

    @Override
    protected int toWhere() {
        return toWhere;
    }

    @Override
    protected void putExtras(Intent intent) {
        intent.putExtra("extra_to_where", toWhere);
        intent.putExtra("extra_operation", filterGroup);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(toWhere);
        out.writeString(filterGroup);
    }

    public static final Creator<ProgressRequestBody> CREATOR = new Creator<ProgressRequestBody>() {
        @Override
        public ProgressRequestBody createFromParcel(Parcel in) {
            return new ProgressRequestBody(in.readString(), in.readString(), in.readInt(), in.readString());
        }

        @Override
        public ProgressRequestBody[] newArray(int size) {
            return new ProgressRequestBody[size];
        }
    };
}
