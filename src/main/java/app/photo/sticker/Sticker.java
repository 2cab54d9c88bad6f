package app.photo.sticker;

/** A sticker of the camera sticker editor: its picture. */
public final class Sticker {
    public final int resId;

    public Sticker(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public String toString() {
        return "Sticker(resId=" + resId + ")";
    }
}
