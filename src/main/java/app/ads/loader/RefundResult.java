package app.ads.loader;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;

// Loads and blurs the pictures of a result page (DialogHelper is the program's one).
public interface RefundResult {
    Bitmap loadBitmap(Context ctx, String url) throws InterruptedException, ExecutionException;

    Bitmap applyBlur(Context ctx, Bitmap bmp, int radius);
}
