/*
 * Reads an image file's width and height without decoding its pixels, and converts sp and dp
 * values to pixels with the display metrics of the given context.
 */
package app.paging;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;
import android.util.TypedValue;

import java.io.File;

import kotlin.text.StringsKt;

public final class ImageUtils {

    /**
     * 获取图片文件的尺寸信息
     * @param context Context
     * @param filePath 文件路径
     * @return 宽高尺寸，无法获取时为null
     */
    static public final Size getImageSize(Context context, String filePath) {
        // A null or blank path gives null without touching the file system.
        if (filePath == null || StringsKt.isBlank(filePath)) {
            return null;
        }
        Size ret = null;
        // Any exception, such as an unreadable file or a failed stream open, leaves the result
        // null.
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return ret;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag the decoder only fills outWidth and outHeight and returns no bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                ret = new Size(options.outWidth, options.outHeight);
                return ret;
            }
            // Fallback: if the direct file decode gave no positive size, the same file is decoded
            // again as a content-resolver stream with the same options.
            ContentResolver cr = context.getContentResolver();
            BitmapFactory.decodeStream(cr.openInputStream(Uri.fromFile(f)), null, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                ret = new Size(options.outWidth, options.outHeight);
            }
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }



    public static final float spToPx(Context context, float sp) {
        // Scales by density and font scale, e.g. 14sp at density 2 and font scale 1 gives 28px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
    /**
     * Shorthand for dpToPx.
     */
    public static final float dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static final float dpToPx(Context context, float dp) {
        // Scales by density only, e.g. 16dp at density 3 gives 48px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


}
