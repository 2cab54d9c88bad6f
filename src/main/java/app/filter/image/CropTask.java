/*
 * Computes the target size, making it square for a 1:1 crop, then installs a BytesProcessor on the
 * request's task. That processor decodes the bytes to a bitmap, centre-cropping for a square
 * target and sample-decoding otherwise. It mirrors the result horizontally when auto-mirror is on
 * and applies the task's filter if the task has an output. The inherited targetWidth and
 * targetHeight fields are shared between process and the processor, which can still shrink a
 * square size after the callback has reported it.
 */
package app.filter.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.edit.free.CameraApp;

import app.camera.focus.crop.CropType;
import app2.camera.core.device.edit.effect.params.FilterParams;
import app2.camera.core.device.edit.effect.render.ContextFilter;
import app.camera.util.CameraConfig;
import app.camera.util.DisplayUtil;
import app.ads.base.media.util.BitmapDecoder;
import app2.capture.core.ProcessRequest;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

public class CropTask extends BitmapFilter {

    /**
     * Handed to the result once by setResult, then cleared so it is not attached again.
     */
    public Bitmap resultBitmap;


    @Override
    public void setResult() {
        // Runs the base step first, then attaches a pending bitmap if one is held.
        super.setResult();
        if (resultBitmap != null) {
            getResult().setBitmap(resultBitmap);
            resultBitmap = null;
        }
    }

    @Override
    public ProcessRequest process(ProcessRequest handle) {
        byte[] bytes = handle.getBytes();
        targetWidth = handle.getCropParams().getWidth();
        targetHeight = handle.getCropParams().getHeight();
        // For a 1:1 crop both sides shrink to the smaller one, so 1080x1920 becomes 1080x1080.
        if (handle.getCropParams().getCropType() == CropType.CROP_TYPE_1_1) {
            if (targetWidth > targetHeight) {
                targetWidth = targetHeight;
            } else {
                targetHeight = targetWidth;
            }
        }

        handle.setBytes(bytes);
        // The processor reads the request and the shared target fields when it runs, not when it
        // is created.
        handle.getTask().setProcessor(new BytesProcessor() {
            @Override
            public boolean isNeeded() {
                // Always true, so every request through this task is decoded.
                return true;
            }

            @Override
            public BaseGlFilter getFilter() {
                // A ContextFilter comes back only when the request has an output; null means no GL
                // filter.
                if (handle.hasOutput()) {
                    return new ContextFilter(CameraApp.getGlobalContext());
                }

                return null;
            }

            @Override
            public BaseGlFilter getFallback() {
                return null;
            }

            @Override
            public Bitmap processBytes(byte[] data) {
                // The screen size caps a square target and bounds the sampled decode for other
                // shapes.
                Point point = DisplayUtil.getScreenSize();
                int width = point.x;
                int height = point.y;

                try {
                    Bitmap output;
                    if (targetWidth == targetHeight) {
                        // square target: centre-crop, no larger than the smaller screen side
                        targetWidth = targetHeight = Math.min(Math.min(height, width), targetWidth);

                        // Both Glide caches are off, so each capture is decoded afresh, and get()
                        // blocks until the bitmap is ready.
                        output = Glide.with(CameraApp.getGlobalContext())
                                .asBitmap()
                                .load(data)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(
                                        targetWidth,
                                        targetHeight
                                ).get();
                    }
                    else
                        {
                        output = BitmapDecoder.decodeSampled(data,
                                width, height,
                                false
                        );
                    }

                    // The flip matrix is built every time but used only when auto-mirror is on.
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1.0f, 1.0f);

                    if (CameraConfig.getInstance().isAutoMirror()) {
                        try {
                            // If the mirrored copy cannot be allocated, the catch keeps the
                            // original, so output is never recycled without a replacement.
                            Bitmap readyOutput = Bitmap.createBitmap(output, 0, 0, output.getWidth(), output.getHeight(), matrix, false);
                            output.recycle();
                            output = readyOutput;
                        } catch (OutOfMemoryError e) {
                            // keep the unmirrored bitmap
                        }
                    }

                    // This checks the task's own hasOutput, unlike getFilter, which checks the
                    // request's.
                    if (hasOutput()) {
                        FilterParams params = new FilterParams();
                        params.setInput(handle.getFilterInput());
                        return applyFilter(params, output);
                    }

                    return output;
                } catch(Exception e){
                    e.printStackTrace();
                    return null;
                }
            }
        });
        // The callback gets empty paths and the size computed above; a square size may still be
        // reduced when processBytes runs.
        if (handle.getCropParams().getCallback() != null) {
            handle.getCropParams().getCallback().process("", "",
                    handle.getWidth(),
                    handle.getCropParams().getRotation(),
                    targetWidth, targetHeight
            );
        }
        // The real work is carried by the processor placed on the task.
        return null;
    }
}
