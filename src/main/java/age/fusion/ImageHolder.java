package age.fusion;

import android.widget.ImageView;

/** The picture view that ScaleImageTarget shows a loaded picture in (grown from its centre). */
public class ImageHolder {
    public final ImageView imageView;

    public ImageHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public static ImageView getImageView(ImageHolder holder) {
        return holder.imageView;
    }
}
