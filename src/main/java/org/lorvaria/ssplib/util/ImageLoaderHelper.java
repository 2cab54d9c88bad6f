package org.lorvaria.ssplib.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import org.lorvaria.ssplib.SspAdOffer;

/** Loads an ad's image as a bitmap of the given size, off the main thread; null when it can't be had. */
public final class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    public static Bitmap getImageBitmap(Context context, SspAdOffer offer, int width, int height) {
        try {
            return Glide.with(context.getApplicationContext()).asBitmap().load(offer.adMainImageUrl).submit(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }
}
