package ad.reward.view;

import android.widget.ImageView;

/** The holder of a three-picture native ad (NativeAdRenderer's group picture layout): its three pictures. */
public final class AdContainer extends NativeAdViewHolder {
    public ImageView imageView;
    public ImageView imageView2;
    public ImageView imageView3;

    public final ImageView getImageView() {
        return imageView;
    }

    public final void setImageView(ImageView view) {
        imageView = view;
    }

    public final ImageView getImageView2() {
        return imageView2;
    }

    public final void setImageView2(ImageView view) {
        imageView2 = view;
    }

    public final ImageView getImageView3() {
        return imageView3;
    }

    public final void setImageView3(ImageView view) {
        imageView3 = view;
    }
}
