package app.photo.sticker;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

import cn.selvorix.R;

/** The camera sticker editor's stickers, in the order of the array nc_camerax_stickers. */
public final class StickerCatalog {
    private StickerCatalog() {
    }

    public static List<Sticker> loadStickers(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.nc_camerax_stickers);
        List<Sticker> stickers = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            stickers.add(new Sticker(array.getResourceId(i, 0)));
        }
        array.recycle();
        return stickers;
    }
}
