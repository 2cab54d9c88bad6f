package app.comic.main.tricks.module;

import android.app.Activity;

/** Opens the photo picker for the tricks pages; the picked photo comes back to the activity under the request code. */
public interface TimestampedFile extends AuthCacheRequest {
    void launch(Activity activity, int requestCode, boolean crop);
}
