/*
 * Holds one ImageView for a native ad view, exposed both as a public field and through a getter
 * and setter.
 */
package ad.reward.view;

import android.widget.ImageView;

public final class ImageViewHolder2 extends NativeAdViewHolder {
    public ImageView imageView;

    public ImageViewHolder2() {
        super(null);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView2) {
        this.imageView = imageView2;
    }
}
