package app.imageload2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/** The update module's picture loader (icons and banners of an offered update), on Glide. */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void load(Context context, String url) {
        Glide.with(context.getApplicationContext()).load(url).preload();
    }

    @Override
    public void load(Context context, String url, Builder builder) {
        load(context, url, builder, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void load(Context context, String url, int maxWidth, int maxHeight) {
        Glide.with(context.getApplicationContext()).load(url).preload(maxWidth, maxHeight);
    }

    @Override
    public void load(Context context, String url, final Builder builder, int maxWidth, int maxHeight) {
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>(maxWidth, maxHeight) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                builder.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                builder.onFailure(url);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadTo(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    @Override
    public void loadTo(Context context, String url, ImageView imageView, int maxWidth, int maxHeight) {
        Glide.with(context.getApplicationContext()).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    @Override
    public void clear(Context context) {
        final Context app = context.getApplicationContext();
        // Glide clears its memory cache on the main thread only
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearMemory();
            }
        });
    }
}
