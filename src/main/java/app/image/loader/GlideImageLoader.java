/*
 * Loads images into views through Glide for the picture-selector library. Most methods first call
 * assertValidRequest on the context and return without loading when it fails, then build a Glide
 * request for the path. The shared instance is created lazily by the nested holder class.
 */
package app.image.loader;

import android.content.Context;
import android.widget.ImageView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader getInstance() {
        // The holder's static field is created when SingletonHolder is first initialised, which
        // happens on the first call here. The public constructor still lets callers make separate
        // instances.
        return GlideImageLoader.SingletonHolder.INSTANCE;
    }

    public GlideImageLoader() {
    }

    @Override
    public void loadImage(Context context, String path, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView view, String path, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(path)
                .override(width, height)
                .into(view);
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are requested at 200 by 200, cropped to fill, and show R.drawable.la until
        // the image arrives.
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
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // The bitmap target is 180 by 180, scaled by the 0.5 multiplier, so it loads at about 90
        // by 90. Transforms apply in order: the centre crop runs first, then corners of radius 8
        // are rounded on the cropped square.
        Glide.with(context).asBitmap().load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(new CenterCrop(), new RoundedCorners(8))
            .placeholder(R.drawable.la)
            .into(imageView);
    }

    /**
     * Holds the lazily created shared instance used by getInstance.
     */
    public static final class SingletonHolder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }

}
