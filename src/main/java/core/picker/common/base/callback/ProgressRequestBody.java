package core.picker.common.base.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import java.util.List;

import app.feature.menu.drawer.LaunchHelper;
import app.gallery.ui.picker.select.LambdaBase;

/** What follows a pick from the filter category list: the picked photo opens in the photo editor with the chosen filter group. */
public final class ProgressRequestBody implements LambdaBase {
    public final String formSource;
    public final String pageName;
    public final int toWhere;
    public final String filterGroup;

    public ProgressRequestBody(String formSource, String pageName, int toWhere, String filterGroup) {
        this.formSource = formSource;
        this.pageName = pageName;
        this.toWhere = toWhere;
        this.filterGroup = filterGroup;
    }

    @Override
    public void onResult(Context context, List<String> paths, int width, boolean race) {
        if (paths == null || paths.isEmpty()) return;
        // as PhotoEditActivity's starters: the photo editor SnapEditActivity unless the user is restricted
        if (LaunchHelper.INSTANCE.checkRestricted(context, paths.get(0), formSource, toWhere)) return;
        Intent intent = new Intent().setClassName(context, "sugar.PhotoEditActivity");
        intent.putExtra("image_path", paths.get(0));
        intent.putExtra("form_source", formSource);
        intent.putExtra("extra_to_where", toWhere);
        intent.putExtra("extra_operation", filterGroup);
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(formSource);
        out.writeString(pageName);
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
