/*
 * Receives a loaded Bitmap through a single callback method.
 */
package app.download.ui.contract;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onLoaded(Bitmap bitmap);

}
