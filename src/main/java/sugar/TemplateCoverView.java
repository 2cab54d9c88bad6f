package sugar;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.selvorix.R;

/**
 * A template's cover in the template feed (app.feed.holder.CountingInputStream): the cover picture at the card's size;
 * a moving cover ("gif") plays while the card is active and rests while it is not.
 */
public class TemplateCoverView extends AppCompatImageView {
    private static final String MOVING_FORMAT = "gif";

    private boolean loaded;
    private boolean active;

    public TemplateCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the cover [url] in [format] at [width] x [height] pixels. */
    public void loadImage(String url, String format, int width, int height) {
        loaded = false;
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loaded = true;
                post(() -> setActive(active));
                return false;
            }
        };
        RequestBuilder<Drawable> request = Glide.with(this).load(url).listener(listener)
                .placeholder(R.drawable.a46).error(R.drawable.a46)
                .override(width > 0 ? width : Target.SIZE_ORIGINAL, height > 0 ? height : Target.SIZE_ORIGINAL);
        // only a moving cover keeps its frames; any other format shows as a still picture
        (MOVING_FORMAT.equalsIgnoreCase(format) ? request : request.dontAnimate()).into(this);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isActive() {
        return active;
    }

    /** Plays a moving cover while [active], else rests it on its frame. */
    public void setActive(boolean active) {
        this.active = active;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            if (active) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }

    /** Lets go of the cover picture. */
    public void recycle() {
        Glide.with(this).clear(this);
        setImageDrawable(null);
        loaded = false;
        active = false;
    }
}
