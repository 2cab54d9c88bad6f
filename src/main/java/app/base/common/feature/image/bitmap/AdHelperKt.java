package app.base.common.feature.image.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Images a web page hands over: a base64 image (a data url or bare) decoded, and a bitmap saved to a file. */
public final class AdHelperKt {
    public static final AdHelperKt instance = new AdHelperKt();

    public Bitmap decodeBitmap(String image) {
        if (image == null || image.isEmpty()) {
            return null;
        }
        int comma = image.startsWith("data:") ? image.indexOf(',') : -1;
        byte[] bytes = Base64.decode(image.substring(comma + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void saveBitmap(Context context, Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
