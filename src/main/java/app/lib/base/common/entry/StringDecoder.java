package app.lib.base.common.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import java.util.List;

import app.gallery.ui.picker.select.LambdaBase;
import sugar.CutoutEditActivity;

/** What follows a pick from the settings' cutout entry: the picked photo opens in the cutout editor. */
public final class StringDecoder implements LambdaBase {
    public final String formSource;
    public final boolean keepOpen;

    public StringDecoder(String formSource, boolean keepOpen) {
        this.formSource = formSource;
        this.keepOpen = keepOpen;
    }

    @Override
    public void onResult(Context context, List<String> paths, int width, boolean race) {
        if (paths == null || paths.isEmpty()) return;
        Intent intent = new Intent(context, CutoutEditActivity.class);
        intent.putExtra("image_path", paths.get(0));
        intent.putExtra("form_source", formSource);
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(formSource);
        out.writeInt(keepOpen ? 1 : 0);
    }

    public static final Creator<StringDecoder> CREATOR = new Creator<StringDecoder>() {
        @Override
        public StringDecoder createFromParcel(Parcel in) {
            return new StringDecoder(in.readString(), in.readInt() == 1);
        }

        @Override
        public StringDecoder[] newArray(int size) {
            return new StringDecoder[size];
        }
    };
}
