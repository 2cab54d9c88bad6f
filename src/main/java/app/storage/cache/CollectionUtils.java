package app.storage.cache;

import android.text.TextUtils;

/** Emptiness checks of the media cache. */
public final class CollectionUtils {
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
