package app3.gallery.core.album.select;

import android.content.Context;

import java.util.List;

import app.gallery.picker.MediaQueryUtils;
import app.gallery.ui.picker.select.Picture;

/** The picker's sticker page: the photos saved to the sticker folder. */
public final class PreviewFragment extends AlbumMediaFragment {
    public final void attach(CameraListener callback) {
        setCallback(callback);
    }

    @Override
    public List<Picture> loadPictures(Context context) {
        return MediaQueryUtils.getStickerPictures(context);
    }

    public final void onSelectionChanged(List<Long> ids) {
        refreshChecks();
    }

    public final void showPictures(List<Long> ids, Picture picture) {
        refreshChecks();
    }
}
