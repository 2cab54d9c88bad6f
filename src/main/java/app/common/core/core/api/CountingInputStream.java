package app.common.core.core.api;

import android.content.Context;
import android.widget.ImageView;

/** The picker's image loader: a photo into a view as is, sized, rounded or as a bitmap, and pausing its loads. */
public interface CountingInputStream {
    void displayImage(Context context, String path, ImageView imageView);

    void displayImageSized(Context context, ImageView view, String path, int width, int height);

    void pauseLoading(Context context);

    void resumeLoading(Context context);

    void displayRoundedImage(Context context, String url, ImageView imageView);

    void displayBitmap(Context context, String url, ImageView imageView);
}
