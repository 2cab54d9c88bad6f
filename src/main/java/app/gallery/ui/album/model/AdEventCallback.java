package app.gallery.ui.album.model;

import android.content.Context;
import android.widget.FrameLayout;

/** A picker's ad hook that shows its ad in a frame of the album grid (a long album's ad). */
public interface AdEventCallback extends app.gallery.ui.picker.select.AdEventCallback {
    void show(Context context, FrameLayout container);
}
