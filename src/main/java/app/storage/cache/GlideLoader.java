package app.storage.cache;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads pictures from their URLs into views, through Glide. */
public final class GlideLoader {

    private GlideLoader() {
    }

    public static void load(Context context, String url, ImageView view) {
        if (context == null || view == null) return;
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void clear(Context context, View view) {
        if (context == null || view == null) return;
        Glide.with(context).clear(view);
    }
}
