package app.main.core.feature.photo.edit;

import android.graphics.Bitmap;

/** A filter of the photo edit page: its type (1: a picture laid over the photo), its picture or the picture's path, and its number. */
public class DataItem {
    public int type;
    public Bitmap bitmap;
    public String path;
    public int param;
}
