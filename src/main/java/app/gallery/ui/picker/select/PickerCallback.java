package app.gallery.ui.picker.select;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;

/** Receives the picked paths with their thumbnails when a caller set one in SelectConfig. */
public interface PickerCallback {
    void startPick(Activity activity, ArrayList<String> paths, ArrayList<Bitmap> thumbnails);
}
