/*
 * Loads and blurs bitmaps for the RefundResult contract. loadBitmap takes a pending fetch for the
 * URL from FontRequestRegistry and waits for it. It then hands the bytes to the task's own
 * processor, or decodes them scaled to the screen. applyBlur delegates to
 * StickerImageUtils.fastBlur.
 */
package app.ads.loader;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import app.media.util.DisplayUtil;
import app.ads.base.media.util.BitmapDecoder;
import app.cache6.StickerImageUtils;
import app.fonts.cache.FontRequestRegistry;
import app.filter.image.ProcessTask;
import app.filter.image.BytesProcessor;

public final class DialogHelper implements RefundResult {
    @Override
    public Bitmap loadBitmap(Context ctx, String url) throws InterruptedException, ExecutionException {
        Future<ProcessTask> fetch = FontRequestRegistry.getInstance().take(url);
        // get blocks the caller until the fetch finishes, and its InterruptedException or
        // ExecutionException propagates. A missing fetch or task leaves both data and dec null,
        // which ends in the null return.
        ProcessTask it = fetch == null ? null : fetch.get();
        byte[] data = it == null ? null : it.getBytes();
        BytesProcessor dec = it == null ? null : it.getProcessor();
        // True only when a processor exists and reports isNeeded; with a null processor, null is
        // compared against TRUE and the code falls through to plain decoding.
        if (Intrinsics.areEqual(dec == null ? null : Boolean.valueOf(dec.isNeeded()), Boolean.TRUE)) {
            return dec.processBytes(data);
        } else if (data != null) {
            return BitmapDecoder.decodeSampled(data, DisplayUtil.getScreenWidth(ctx), DisplayUtil.getScreenHeight(ctx), true);
        } else {
            return null;
        }
    }

    // The blur radius is fixed at 25; the radius argument is not used.
    @Override
    public Bitmap applyBlur(Context ctx, Bitmap bmp, int radius) {
        Bitmap blur = StickerImageUtils.fastBlur(
            ctx,
            bmp,
            25
        );
        // Throws if fastBlur returned null, so applyBlur never hands a null bitmap back.
        Intrinsics.checkNotNullExpressionValue(
            blur,
            "fastBlur(\n            ctx,\n            bmp,\n            25\n        )"
        );
        return blur;
    }
}
