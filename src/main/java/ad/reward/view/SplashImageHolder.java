/*
 * Native ad view holder that adds one ImageView, which is read and written through its own final
 * accessors.
 */
package ad.reward.view;

import android.widget.ImageView;

public final class SplashImageHolder extends NativeAdViewHolder {

    public ImageView imageView;

    public final ImageView getImageView() {
        return imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
