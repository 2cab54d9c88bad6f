/*
 * Stateless singleton of album helpers that maps well-known lowercase folder names to localized
 * labels. It decodes images through Glide at a size derived from the requested width and caps
 * large bitmaps at 2000 px on the long side. The static tables are built at class load from the
 * app context. The bitmap loaders return mutable copies and return null on any failure.
 * scaleBitmap recycles its input whenever it scales.
 */
package app.gallery.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

import app.analytics3.AppUtils;

import app.album.ui.picker.R;
import app.camera.util.MediaFileUtils;
import app.media.util.DisplayUtil;

public final class AlbumHelper {

    /**
     * Single shared instance; the class has no instance fields.
     */
    public static final AlbumHelper INSTANCE = new AlbumHelper();

    /**
     * Uses the same lowercase keys as ALBUM_NAMES; the list from Arrays.asList is fixed-size, so
     * adding or removing throws.
     */
    public static final List<String> HIDDEN_ALBUMS = Arrays.asList(
            "camera", "screenshots", "weixin", "wechat", "download", "pictures");

    /**
     * Maps trimmed lowercase folder names to localized labels, with weixin and wechat sharing one
     * label; LinkedHashMap keeps insertion order.
     */
    public static final Map<String, String> ALBUM_NAMES = new LinkedHashMap<>();

    static {
        // Runs at class load, so AppUtils must already hold a context when AlbumHelper or INSTANCE
        // is first touched.
        ALBUM_NAMES.put("camera", AppUtils.getContext().getString(R.string.album_camera));
        ALBUM_NAMES.put("screenshots", AppUtils.getContext().getString(R.string.album_screenshot));
        ALBUM_NAMES.put("weixin", AppUtils.getContext().getString(R.string.album_wechat));
        ALBUM_NAMES.put("wechat", AppUtils.getContext().getString(R.string.album_wechat));
        ALBUM_NAMES.put("download", AppUtils.getContext().getString(R.string.album_download));
        ALBUM_NAMES.put("pictures", AppUtils.getContext().getString(R.string.album_pictures));
    }

    public final Bitmap decodeScaled(Context mainActivity, String clip, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(clip, options);
        try {
            // The caller's height is replaced by one derived from width and the image aspect
            // ratio. For example, a 4000x3000 file with width 1000 gives 3000*1000/4000 = 750. A
            // zero outWidth throws ArithmeticException, which ends in null.
            height = options.outHeight * width / options.outWidth;
            // Load at original size when the requested size is not smaller than the image
            if (width >= options.outWidth || height >= options.outHeight) {
                width = Integer.MIN_VALUE;
                height = Integer.MIN_VALUE;
            }

            // Calling get() blocks the calling thread, and Glide rejects it on the main thread.
            Bitmap bitmap2 = Glide.with(mainActivity).asBitmap().load(clip).submit(width, height).get();
            // Returns a mutable ARGB_8888 copy, so callers can draw on the result whatever config
            // Glide decoded to.
            return bitmap2.copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    public final boolean isChinese() {
        // Matches every Chinese locale, since their language codes start with zh.
        String language = DisplayUtil.getDefaultLocale().getLanguage();
        return language.startsWith("zh");
    }

    public final List<String> getHiddenAlbums() {
        return HIDDEN_ALBUMS;
    }

    public final String getLocalizedName(String title) {
        String albumTitle = title;
        // Only Chinese locales translate. The title is trimmed and lowercased for matching, but an
        // unmatched title comes back exactly as given.
        if (isChinese()) {
            String lowerCase = StringsKt.trim(albumTitle).toString().toLowerCase(Locale.ROOT);
            switch (lowerCase) {
                case "camera":
                    albumTitle = AppUtils.getContext().getString(R.string.album_camera);
                    break;
                case "wechat":
                    albumTitle = AppUtils.getContext().getString(R.string.album_wechat);
                    break;
                case "weixin":
                    albumTitle = AppUtils.getContext().getString(R.string.album_wechat);
                    break;
                case "pictures":
                    albumTitle = AppUtils.getContext().getString(R.string.album_pictures);
                    break;
                case "screenshots":
                    albumTitle = AppUtils.getContext().getString(R.string.album_screenshot);
                    break;
                case "download":
                    albumTitle = AppUtils.getContext().getString(R.string.album_download);
                    break;
                default:
                    break;
            }
        }
        return albumTitle;
    }

    public final String getAlbumName(String title) {
        String lowerCase;
        // A trailing (SD) marker is cut before matching and appended again afterwards. For
        // example, "Camera (SD)" becomes the camera label followed by "(SD)".
        if (title.endsWith("(SD)")) {
            String obj = title.substring(0, title.indexOf("(SD)"));
            lowerCase = StringsKt.trim(obj).toString().toLowerCase(Locale.ROOT);
        } else {
            lowerCase = StringsKt.trim(title).toString().toLowerCase(Locale.ROOT);
        }

        // Unlike getLocalizedName, this ignores the locale, and it returns null for any name not
        // in ALBUM_NAMES.
        if (ALBUM_NAMES.containsKey(lowerCase)) {
            if (title.endsWith("(SD)")) {
                return ALBUM_NAMES.get(lowerCase) + "(SD)";
            }
            return ALBUM_NAMES.get(lowerCase);
        }
        return null;
    }

    public final Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap result;
        try {
            // Bitmaps up to 2000 px on both sides are returned unchanged and are not recycled.
            if (bitmap.getWidth() > 2000 || bitmap.getHeight() > 2000) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // The longer side becomes 2000 and the other keeps the aspect ratio. A 4000x3000
                // bitmap has ratio 1.333 and becomes 2000x1500; a 3000x4000 bitmap has ratio 0.75
                // and becomes 1500x2000.
                float ratio = (width * 1.0f) / height;
                boolean isSquare = ratio == 1.0f;
                Bitmap scaled;
                if (isSquare) {
                    scaled = Bitmap.createScaledBitmap(bitmap, 2000, 2000, true);
                } else if (ratio > 1.0f) {
                    scaled = Bitmap.createScaledBitmap(bitmap, 2000, (int) (2000.0f / ratio), true);
                } else {
                    scaled = Bitmap.createScaledBitmap(bitmap, (int) (2000 * ratio), 2000, true);
                }
                // The scaled image is also written as a JPEG at quality 75 to a new cache file,
                // whose path is not returned.
                String filePath = MediaFileUtils.createCacheImagePath(AppUtils.getContext(), ".jpg");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
                FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
                byteArrayOutputStream.close();
                // The input is recycled only after a successful write, so callers must switch to
                // the returned bitmap and stop using the original.
                bitmap.recycle();
                result = scaled;
            } else {
                result = bitmap;
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public final Bitmap loadBitmap(Context context, String uri, int width, int height) {
        InputStream inputStream = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // The stream is opened only to read the content's bounds; Glide loads the pixels
            // itself from the same URI string.
            inputStream = context.getContentResolver().openInputStream(Uri.parse(uri));
            BitmapFactory.decodeStream(inputStream, null, options);
            // Height follows the aspect ratio at the requested width; for example, 1200x1600 at
            // width 600 gives 800.
            int scaledHeight = (options.outHeight * width) / options.outWidth;
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap().load(uri);
            return bitmapRequestBuilder.submit(width, scaledHeight).get().copy(Bitmap.Config.ARGB_8888, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException iOException) {
                }
            }
        }
    }
}
