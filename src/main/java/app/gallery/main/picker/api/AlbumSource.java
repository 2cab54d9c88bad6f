package app.gallery.main.picker.api;

import android.content.Context;

import java.util.List;

import app.gallery.ui.picker.select.Picture;

/** Where the picker's photos come from. */
public interface AlbumSource {
    List<Picture> loadPictures(Context context);
}
