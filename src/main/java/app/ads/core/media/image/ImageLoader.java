package app.ads.core.media.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an ad's image into a view, and lets go of it, through Glide. */
public final class ImageLoader {
    public static void load(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void clear(Context context, ImageView view) {
        Glide.with(context).clear(view);
    }
}
