package app.studio.main.feature.gallery.album;

import android.content.Context;

import java.util.List;

import app.gallery.main.picker.api.AlbumSource;
import app.gallery.picker.MediaQueryUtils;
import app.gallery.ui.picker.select.Picture;

/** All still photos of the device's MediaStore, newest first. */
public final class DefaultAlbumSource implements AlbumSource {
    @Override
    public List<Picture> loadPictures(Context context) {
        return MediaQueryUtils.queryAllPictures(context);
    }
}
