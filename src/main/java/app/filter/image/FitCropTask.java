/*
 * Works like a crop step but decodes only when something needs a bitmap: a task filter, a square
 * target, or request output. It stores the raw bytes on the result up front and computes a target
 * size, square for a 1:1 crop. It installs a processor that centre-crops square targets or
 * sample-decodes other shapes, swapping the target sides by EXIF angle and orientation, without
 * mirroring. The inherited target fields are shared with that processor, so the sizes passed to
 * the callback can change later.
 */
package app.filter.image;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.edit.free.CameraApp;

import app.camera.focus.crop.CropType;
import app2.camera.core.device.edit.effect.params.FilterParams;
import app2.camera.core.device.edit.effect.render.ContextFilter;
import app2.camera.core.device.exif.ExifUtils;
import app.camera.util.DisplayUtil;
import app.ads.base.media.util.BitmapDecoder;
import app2.capture.core.ProcessRequest;
import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

public class FitCropTask extends BitmapFilter {

    /**
     * Attached to the result by setResult, then cleared so it is used only once.
     */
    public Bitmap resultBitmap;

    @Override
    public void setResult() {
        super.setResult();
        if (resultBitmap != null) {
            getResult().setBitmap(resultBitmap);
            resultBitmap = null;
        }
    }

    @Override
    public ProcessRequest process(ProcessRequest request) {
        targetWidth = request.getCropParams().getWidth();
        targetHeight = request.getCropParams().getHeight();
        // For a 1:1 crop both sides become the smaller one, so 1200x1600 becomes 1200x1200.
        if (request.getCropParams().getCropType() == CropType.CROP_TYPE_1_1) {
            if (targetWidth > targetHeight) {
                targetWidth = targetHeight;
            } else {
                targetHeight = targetWidth;
            }
        }

        // The raw bytes reach the result even when no decode takes place.
        if (request.getBytes() != null) {
            getResult().setBytes(request.getBytes());
        }

        request.getTask().setProcessor(new BytesProcessor() {
            @Override
            public boolean isNeeded() {
                // For example, a 4:3 crop with no task filter and no request output skips
                // decoding.
                return FitCropTask.this.hasOutput()
                        || targetWidth == targetHeight
                                || request.hasOutput()
                        ;
            }

            @Override
            public BaseGlFilter getFilter() {
                if (request.hasOutput()) {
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
                // Rechecks the condition, so processBytes returns null rather than decoding when
                // nothing needs a bitmap.
                if (isNeeded()) {
                    Point point = DisplayUtil.getScreenSize();
                    int width = point.x;
                    int height = point.y;

                    try {
                        Bitmap output;
                        if (targetWidth == targetHeight) {
                            // With a 1080x2340 screen, a target of 1440 becomes 1080, while a
                            // target of 720 stays 720.
                            targetWidth = targetHeight = Math.min(Math.min(height, width), targetWidth);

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
                        else {
                            // swap the target sides when the picture is turned by a quarter
                            int angle = ExifUtils.getExifRotation(data);
                            // EXIF 90 plus orientation 0 gives 90, not a multiple of 180, so
                            // 1200x1600 becomes 1600x1200; 90 plus 90 keeps the sides.
                            if ((angle + request.getCropParams().getOrientation()) % 180 != 0) {
                                int ww = targetHeight;
                                targetHeight = targetWidth;
                                targetWidth = ww;
                            }

                            // The decode is bounded by the screen size; the swapped target sides
                            // are not passed to it.
                            output = BitmapDecoder.decodeSampled(data,
                                    width, height,
                                    false
                            );
                        }

                        // Filtering depends on the task's own output flag, not the request's.
                        if (FitCropTask.this.hasOutput()) {
                            FilterParams params = new FilterParams();
                            params.setInput(request.getFilterInput());
                            return applyFilter(params, output);
                        }

                        return output;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }
        });
        // Unlike CropTask there is no null check, so the crop params must carry a callback. The
        // reported sides may still change inside processBytes.
        request.getCropParams().getCallback().process("", "",
                request.getWidth(),
                request.getCropParams().getRotation(),
                targetWidth, targetHeight
        );
        return null;
    }

}
