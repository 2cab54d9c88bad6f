/*
 * Holds the bitmap being edited and accepts its image path.
 */
package app.album.ui.picker.edit.image;

import android.graphics.Bitmap;

public interface AppConfig {
    Bitmap getCurrentImage();

    void setCurrentImage(Bitmap bitmap);

    void setImagePath(String imagePath);
}
