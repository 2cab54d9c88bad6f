package app.media.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public final class UriPathResolver {
    // Writes the bitmap to path as JPEG (or PNG for a .png path), making the folders first when asked.
    public static boolean saveBitmap(Context context, Bitmap bitmap, String path, boolean makeDirs, int quality) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File parent = new File(path).getParentFile();
        if (makeDirs && parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
