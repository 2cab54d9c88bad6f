/*
 * Describes a parcelable named album that exposes its list of media items.
 */
package app.media.model;

import android.os.Parcelable;

import java.util.List;

public interface Album<T extends AppConfig> extends Parcelable {
    List<T> getMedias();

    String getName();
}
