package app3.gallery.core.album.model;

/** Handed to the full-screen preview with the photos it shows. */
public interface PreviewCallback {
}
