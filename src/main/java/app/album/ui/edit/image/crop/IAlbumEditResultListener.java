package app.album.ui.edit.image.crop;

import android.graphics.Bitmap;

/** The holder of the photo being edited: the crop reads the photo from it and hands the result back. */
public interface IAlbumEditResultListener {
    void setCurrentImage(Bitmap bitmap);

    Bitmap getCurrentImage();

    void showToast(String text);
}
