package app.album.ui.picker.select;

/** An album row shown by AlbumView; this version reads none of its members. */
public class AlbumItem {
}
