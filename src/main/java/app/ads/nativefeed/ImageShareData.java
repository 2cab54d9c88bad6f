/*
 * Turns a set of picked images into a launch of PuzzleEditActivity and can be carried through a
 * Parcel. startPick asks StickerLayerFactory for layouts that fit the number of picked bitmaps and
 * uses the first one. From that layout it takes an id and a 0/1 type flag, then starts the
 * activity with the image paths and the count. The class holds no fields, so its Parcel form is a
 * single int, and reading it back always gives a new empty instance.
 */
package app.ads.nativefeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import sugar.PuzzleEditActivity;

import app.gallery.ui.picker.select.PickerCallback;
import app.link.route.deeplink.StringDecoder;
import app.layout.slot.TileLayoutBase;
import app.core.base.puzzle.collage.StickerLayerFactory;
import app.photo.editor.puzzle.core.core.Builder;
import app.photo.editor.puzzle.core.model.PageSlot;
import kotlin.jvm.internal.Intrinsics;

public final class ImageShareData implements PickerCallback, Parcelable {

    public static final Parcelable.Creator<ImageShareData> CREATOR = new Parcelable.Creator<ImageShareData>() {
        public final ImageShareData[] newArray(int i) {
            return new ImageShareData[i];
        }

        public final ImageShareData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
            // This reads the int that writeToParcel wrote, so the parcel's read position stays
            // aligned; the value itself is thrown away.
            parcel.readInt();
            return new ImageShareData();
        }
    };

    @Override
    public void startPick(Activity context, ArrayList<String> imagePaths, ArrayList<Bitmap> selectedBitmaps) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(imagePaths, StringDecoder.decode(""));

        // A null or empty bitmap list returns without launching. imagePaths must be non-null but
        // may be empty.
        if (selectedBitmaps == null || selectedBitmaps.isEmpty()) {
            return;
        }

        // The layout list depends only on the count; for example, three bitmaps ask for layouts
        // with three slots.
        List<PageSlot> pageSlotList = StickerLayerFactory.getLayouts(selectedBitmaps.size());
        // This stays 0 when the first layout is neither a Builder nor a TileLayoutBase.
        int spanCount = 0;

        // An empty layout list means nothing is launched.
        if (pageSlotList.size() != 0) {
            PageSlot pageSlot = pageSlotList.get(0);
            if (pageSlot instanceof Builder) {
                spanCount = ((Builder) pageSlot).getSlotId();
            } else if (pageSlot instanceof TileLayoutBase) {
                spanCount = ((TileLayoutBase) pageSlot).getTileId();
            }

            Intent intent = new Intent(context, PuzzleEditActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.putStringArrayListExtra(StringDecoder.decode(""), imagePaths);

            if (pageSlot instanceof Builder) {
                intent.putExtra(StringDecoder.decode(""), 0);
            } else {
                intent.putExtra(StringDecoder.decode(""), 1);
            }

            // The count comes from the bitmaps, not from imagePaths, so the two lists can differ
            // in size.
            intent.putExtra(StringDecoder.decode(""), selectedBitmaps.size());
            intent.putExtra(StringDecoder.decode(""), spanCount);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            context.startActivity(intent);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, StringDecoder.decode(""));
        // No fields are written; this single int is the only data that createFromParcel reads
        // back.
        dest.writeInt(1);
    }
}
