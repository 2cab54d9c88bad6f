/*
 * Glide target that displays a loaded bitmap in the ImageHolder's image view, optionally growing
 * it in with a scale animation. setResource writes only to ImageHolder.getImageView(holder) and
 * does not call the superclass, so the bitmap lands there whatever view was given to the
 * constructor.
 */
package age.fusion;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ScaleImageTarget extends BitmapImageViewTarget {

    public final ImageHolder holder;
    public final boolean animate;

    public ScaleImageTarget(ImageHolder holder, ImageView view, boolean animate) {
        super(view);

        this.holder = holder;
        this.animate = animate;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        // The bitmap is set before the animate check, so both paths show the same image.
        ImageHolder.getImageView(this.holder).setVisibility(View.VISIBLE);
        ImageHolder.getImageView(this.holder).setImageBitmap(bitmap);

        if (animate) {
            // The view is hidden and then shown again around startAnimation, so it stays visible
            // while the scale runs from zero size.
            ImageHolder.getImageView(holder).setVisibility(View.INVISIBLE);
            // Grows the image from its center over 200 ms
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f,
                    1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setDuration(200L);
            scaleAnimation.setRepeatCount(0);
            ImageHolder.getImageView(holder).startAnimation(scaleAnimation);
            ImageHolder.getImageView(holder).setVisibility(View.VISIBLE);
        }
    }
}
