package app.image.loader;

import android.content.Context;
import android.widget.ImageView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.common.core.core.api.CountingInputStream;

public class GlideImageLoader implements CountingInputStream {

    public static GlideImageLoader getInstance() {
        return GlideImageLoader.SingletonHolder.INSTANCE;
    }

    public GlideImageLoader() {
    }

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        if (!app.common.core.core.util.AppConfig.canLoad(context)) {
            return;
        }
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    @Override
    public void displayImageSized(Context context, ImageView view, String path, int width, int height) {
        if (!app.common.core.core.util.AppConfig.canLoad(context)) {
            return;
        }
        Glide.with(context)
                .load(path)
                .override(width, height)
                .into(view);
    }

    @Override
    public void pauseLoading(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeLoading(Context context) {
        if (!app.common.core.core.util.AppConfig.canLoad(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void displayRoundedImage(Context context, String url, ImageView imageView) {
        if (!app.common.core.core.util.AppConfig.canLoad(context)) {
            return;
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .transform(new CenterCrop())
            .placeholder(R.drawable.la)
            .into(imageView);
    }

    @Override
    public void displayBitmap(Context context, String url, ImageView imageView) {
        if (!app.common.core.core.util.AppConfig.canLoad(context)) {
            return;
        }
        Glide.with(context).asBitmap().load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(new CenterCrop(), new RoundedCorners(8))
            .placeholder(R.drawable.la)
            .into(imageView);
    }

    public static final class SingletonHolder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

}
