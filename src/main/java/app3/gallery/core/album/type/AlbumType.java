package app3.gallery.core.album.type;

/** Which page the picker shows: a bucket of the album, the portraits or the stickers. */
public abstract class AlbumType {
    public static final class Bucket extends AlbumType {
        public static final Bucket INSTANCE = new Bucket();
    }

    public static final class Portrait extends AlbumType {
        public static final Portrait INSTANCE = new Portrait();
    }

    public static final class Sticker extends AlbumType {
        public static final Sticker INSTANCE = new Sticker();
    }
}
