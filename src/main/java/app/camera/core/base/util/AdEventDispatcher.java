/*
 * Produces single-colour tinted versions of bitmaps and drawables. Drawables are tinted through
 * DrawableCompat on a mutated wrapper, while bitmaps are repainted through a colour-matrix filter
 * onto a new bitmap. getTintedDrawable takes the drawable route and decodes and repaints a bitmap
 * only when no drawable is obtained.
 */
package app.camera.core.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class AdEventDispatcher {
    /**
     * Every output pixel takes the red, green and blue of color, and its alpha becomes the source
     * alpha times color's alpha over 255. For color 0x80FF0000, an opaque source pixel turns red
     * at alpha about 128, and transparent pixels stay transparent. The result has the source's
     * size and config, and the context is not used.
     */
    public static Bitmap tintBitmap(Context context, Bitmap bitmap, int color) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(new float[]{0.0F, 0.0F, 0.0F, 0.0F, (float) Color.red(color), 0.0F, 0.0F, 0.0F, 0.0F, (float) Color.green(color), 0.0F, 0.0F, 0.0F, 0.0F, (float) Color.blue(color), 0.0F, 0.0F, 0.0F, (float) Color.alpha(color) / 255.0F, 0.0F});
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        return resultBitmap;
    }

    public static Drawable getTintedDrawable(@NonNull Context context, @DrawableRes int drawableRes, int color) {
        Resources resources = context.getResources();
        Drawable drawable = resources.getDrawable(drawableRes);
        if (drawable != null) {
            return tintDrawable(drawable, color);
        }
        Bitmap tintedBitmap = getTintedBitmap(context, drawableRes, color);
        return new BitmapDrawable(resources, tintedBitmap);
    }

    /**
     * mutate() keeps the tint from spreading to other drawables that share the same resource
     * state, and wrap gives a drawable that DrawableCompat can tint. Null input returns null.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapDrawable, color);
        return wrapDrawable;
    }

    public static Bitmap getTintedBitmap(Context context, @DrawableRes int drawableId, int color) {
        return tintBitmap(context, BitmapFactory.decodeResource(context.getResources(), drawableId), color);
    }
}
