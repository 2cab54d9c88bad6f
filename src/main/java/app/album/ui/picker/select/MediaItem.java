package app.album.ui.picker.select;

/** A selected media item returned by AlbumView; this version reads none of its members. */
public class MediaItem {
}
