/*
 * Shows a square thumbnail that Glide loads from a file path, and records whether a load has
 * finished. setImage builds the request and attaches the listener field. The listener's success
 * callback sets the public imageLoaded flag, which getImageLoadingStatus returns.
 */
package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import cn.selvorix.R;

public class GlideImageView extends AppCompatImageView {

    public boolean imageLoaded=false;

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * The height spec is ignored and the measured width is used for both sides, so the view is
     * always square; a 300px-wide slot measures 300x300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measurWidth = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(measurWidth, measurWidth);
    }


    /**
     * File.lastModified returns 0 for a missing or unreadable file. The signature key changes
     * whenever the file is rewritten, so Glide's caches serve no stale copy of an edited image.
     */
    public void setImage(String path) {

        File file = new File(path);
        String lastModified = String.valueOf(file.lastModified());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_background)
                .signature(new ObjectKey(lastModified))
                .diskCacheStrategy(DiskCacheStrategy.ALL);


        // The request uses the application context, so it follows the application lifecycle rather
        // than an activity's. The image is decoded at 200x200 whatever the view's size, and it
        // appears without a crossfade.
        Glide.with(getContext().getApplicationContext())
                .load(path)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .apply(options)
                .dontAnimate()
                .override(200, 200)
                .listener(listener)
                .into(this);
    }

    public boolean getImageLoadingStatus() {
        return this.imageLoaded;
    }


    /**
     * Both callbacks return false, so Glide still delivers the drawable or error to the view. A
     * failed load leaves imageLoaded at its previous value.
     */
    public RequestListener<Drawable> listener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            imageLoaded=true;
            return false;
        }
    };
}
