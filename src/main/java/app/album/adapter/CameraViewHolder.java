/*
 * View holder for the grid's camera tile: bind sets a click handler on the tile's image, and a tap
 * calls openCamera on the listener the holder was built with. The listener can be null if the
 * adapter had already released it, in which case taps do nothing.
 */
package app.album.adapter;

import android.view.View;
import android.widget.ImageView;

import app.paging.BaseListAdapter;
import app.gallery.ui.picker.R;

public final class CameraViewHolder extends BaseListAdapter.BaseViewHolder {
    public final CameraListener listener;

    public final ImageView imageView;

    public CameraViewHolder(View v, CameraListener listener) {
        super(v);
        this.listener = listener;
        imageView = v.findViewById(R.id.image_view);
    }

    /**
     * Called on every bind. If the layout has no image_view, no handler is set and the tile does
     * not respond to taps.
     */
    public final void bind() {
        if (imageView != null) {
            imageView.setOnClickListener(v -> onImageClick(this, v));
        }
    }

    public static final void onImageClick(CameraViewHolder holder, View it) {
        CameraListener listener = holder.listener;
        if (listener != null) {
            listener.openCamera();
        }
    }
}
