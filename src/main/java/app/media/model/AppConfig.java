/*
 * Common parcelable contract for any media item that can be reached through a Uri.
 */
package app.media.model;

import android.net.Uri;
import android.os.Parcelable;

public interface AppConfig extends Parcelable {
    Uri getUri();
}
