/*
 * Mutable NativeAdViewHolder holding one ImageView, readable directly or via final accessors;
 * starts empty and passes null upward.
 */
package ad.reward.view;

import android.widget.ImageView;

public final class ImageViewHolder extends NativeAdViewHolder {
    public ImageView imageView;

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView view) {
        this.imageView = view;
    }

    public ImageViewHolder() {
        super(null);
    }
}
