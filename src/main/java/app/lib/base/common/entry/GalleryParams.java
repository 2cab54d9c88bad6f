package app.lib.base.common.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import java.util.List;

import app.feature.menu.drawer.LaunchHelper;
import app.gallery.ui.picker.select.LambdaBase;

/** What follows a pick from the settings' album entry: the picked photo opens in the photo editor (sugar.PhotoEditActivity). */
public class GalleryParams implements LambdaBase {
    public final String formSource;
    public final String pageName;

    public GalleryParams(String formSource, String pageName) {
        this.formSource = formSource;
        this.pageName = pageName;
    }

    @Override
    public void onResult(Context context, List<String> paths, int width, boolean race) {
        if (paths == null || paths.isEmpty()) return;
        // as PhotoEditActivity's starters: the photo editor SnapEditActivity unless the user is restricted
        if (LaunchHelper.INSTANCE.checkRestricted(context, paths.get(0), formSource, toWhere())) return;
        Intent intent = new Intent().setClassName(context, "sugar.PhotoEditActivity");
        intent.putExtra("image_path", paths.get(0));
        intent.putExtra("form_source", formSource);
        putExtras(intent);
        context.startActivity(intent);
    }

    /** Where the editor goes after the edit (0: its default). */
    protected int toWhere() {
        return 0;
    }

    /** The editor's further extras of a follow-up that has them. */
    protected void putExtras(Intent intent) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(formSource);
        out.writeString(pageName);
    }

    public static final Creator<GalleryParams> CREATOR = new Creator<GalleryParams>() {
        @Override
        public GalleryParams createFromParcel(Parcel in) {
            return new GalleryParams(in.readString(), in.readString());
        }

        @Override
        public GalleryParams[] newArray(int size) {
            return new GalleryParams[size];
        }
    };
}
