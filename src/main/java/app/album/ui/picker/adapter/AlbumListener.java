package app.album.ui.picker.adapter;

/** The album page listener a picker session hands to PictureSelector; this version calls none of its members. */
public class AlbumListener {
}
