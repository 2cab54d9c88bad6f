package app.photo;

import android.graphics.Bitmap;

/** A photo page whose result is a picture (the crop page: the photo as cropped). */
public interface Capturable {
    Bitmap captureBitmap();
}
