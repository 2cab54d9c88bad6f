/*
 * Collects stateless helpers for screen metrics, view animation and tinting, texture coordinates
 * for rotated or mirrored rendering, and bitmap decoding. decodeBitmapFile first reads only the
 * image bounds and passes them to calculateInSampleSize to choose a reduced decode. It then
 * decodes the image and rotates the result to match its EXIF orientation. getTextureCoords picks a
 * base coordinate array by rotation and builds mirrored copies with invertFlag.
 */
package app.image;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import app.gallery.picker.AlbumHelper;
import app.imageedit.render.ScaleType;
import app.shared.common.util.bitmap.ImageUtils;

import java.io.IOException;

public class BitmapUtils {

    public static boolean isTallScreen(Context context) {
        float width = (float) context.getResources().getDisplayMetrics().widthPixels;
        float height = (float) context.getResources().getDisplayMetrics().heightPixels;
        // Compares height to width: 1080x1920 gives about 1.78 and counts as tall, while 1200x1920
        // gives 1.6 and does not. In landscape the ratio is below 1, so the result is always
        // false.
        return height / width > 1.75f;
    }

    /**
     * 获取旋转、镜像矩阵
     *
     * @param rotation   旋转角度
     * @param flipHorizontal 是否水平镜像
     * @param flipVertical   是否垂直镜像
     * @return 纹理结果
     */
    public static float[] getTextureCoords(ScaleType rotation, boolean flipHorizontal, boolean flipVertical) {
        // Each array is treated as four (s, t) pairs at indices 0..7, so it must hold at least
        // eight values. With no flips the referenced constant array itself is returned rather than
        // a copy, so writing into the result would change that constant.
        float[] rotatedTex;
        switch (rotation) {
            case ROTATION_90:
                rotatedTex = app.shared.common.resource.gl.Builder.TEX_ROTATE_90;
                break;
            case ROTATION_180:
                rotatedTex = app.shared.common.resource.gl.Builder.TEX_ROTATE_180;
                break;
            case ROTATION_270:
                rotatedTex = app.shared.common.resource.gl.Builder.TEX_ROTATE_270;
                break;
            default:
                rotatedTex = app.shared.common.resource.gl.Builder.TEX_DEFAULT;
                break;
        }

        // Horizontal mirroring inverts the s values at even indices and vertical mirroring the t
        // values at odd indices. Both may apply, and each builds a new array.
        if (flipHorizontal) {
            rotatedTex = new float[]{
                    invertFlag(rotatedTex[0]), rotatedTex[1], invertFlag(rotatedTex[2]), rotatedTex[3],
                    invertFlag(rotatedTex[4]), rotatedTex[5], invertFlag(rotatedTex[6]), rotatedTex[7],
            };
        }
        if (flipVertical) {
            rotatedTex = new float[]{
                    rotatedTex[0], invertFlag(rotatedTex[1]), rotatedTex[2], invertFlag(rotatedTex[3]),
                    rotatedTex[4], invertFlag(rotatedTex[5]), rotatedTex[6], invertFlag(rotatedTex[7]),
            };
        }
        return rotatedTex;
    }

    /**
     * Maps 0 to 1 and every other value to 0, so it mirrors correctly only coordinates that are
     * exactly 0 or 1; e.g. 0.5 would become 0.
     */
    public static float invertFlag(float number) {
        return number == 0.0f ? 1.0f : 0.0f;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void rotateView(final View v, final int rotation) {
        // Animates from the view's current angle to the absolute target in degrees, so passing the
        // current angle produces no visible motion.
        float currentRotation = v.getRotation();
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ROTATION, currentRotation, rotation);
        animator.start();
    }

    public static void tintIcon(View icon, int tint) {
        // Views that are not an ImageView are left unchanged.
        if (icon instanceof ImageView) {
            ((ImageView) icon).setColorFilter(tint);
        }
    }

    /** Whether the system decodes WebP with alpha, which the option list's compact rows need. */
    public static boolean isWebpSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static Bitmap decodeSampledBitmap(Context context, String filePath, int reqWidth,
                                             int reqHeight) {
        // Delegates entirely to AlbumHelper.decodeScaled, passing the context through.
        return AlbumHelper.INSTANCE.decodeScaled(context, filePath, reqWidth, reqHeight);
    }

    public static float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        // Scales by the display density: at density 3.0, 16 dp gives 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Bitmap decodeBitmapFile(String filePath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass decodes at the chosen sample size; BitmapFactory returns null here if
        // the file cannot be decoded.
        Bitmap ret = BitmapFactory.decodeFile(filePath, options);

        // EXIF orientation is applied after decoding. If reading EXIF throws an IOException, it is
        // printed and the unrotated bitmap is returned.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    ret = ImageUtils.rotateBitmap(ret, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    ret = ImageUtils.rotateBitmap(ret, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    ret = ImageUtils.rotateBitmap(ret, 270);
                    break;
                // Mirroring and undefined orientations leave the bitmap as it was decoded.
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        // An image no larger than the request in both dimensions decodes at full size, with a
        // sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // For a 4000x3000 image and a 1000x1000 request, the height ratio is 3 and the width
            // ratio is 4, so 3 is returned.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            inSampleSize = 1;
        }

        return inSampleSize;
    }
}
