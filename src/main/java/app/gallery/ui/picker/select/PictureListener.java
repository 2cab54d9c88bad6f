/*
 * Parcelable callback given the chosen file paths together with a list of Bitmaps, so it can
 * travel in an Intent alongside the picker settings.
 */
package app.gallery.ui.picker.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public interface PictureListener extends Parcelable {
    void onSelected(Context context,
                    ArrayList<String> paths,
                    List<Bitmap> bitmaps);
}
