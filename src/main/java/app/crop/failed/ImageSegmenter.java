/*
 * Cuts the foreground subject out of a bitmap with the HMS ML Kit image segmentation analyzer and
 * reports the outcome through a three-argument callback. The callback gets a success flag, a byte
 * array that is always null here, and the foreground bitmap on success or null otherwise. segment
 * copies the input on the caller's thread, then builds the analyzer and submits the frame in a
 * background task. The analyzer's success or failure listener delivers the result, logs the
 * outcome and stops the analyzer.
 */
package app.crop.failed;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.stats.events.TemplateTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ImageSegmenter {
    /**
     * Shared instance; the class holds no state, so every segment call is independent.
     */
    public static final ImageSegmenter INSTANCE = new ImageSegmenter();

    public void prepare() {
    }

    public void attach(Context context) {}

    public void segment(
            Bitmap input,
            Function3<? super Boolean, ? super byte[], ? super Bitmap, Unit> result
    ) {
        // A recycled bitmap cannot be read, so this fails at once on the calling thread without
        // starting background work.
        if (input.isRecycled()) {
            result.invoke(Boolean.FALSE, null, null);
            return;
        }
        final Bitmap bp;
        try {
            // The private copy keeps the analysis independent of the caller's bitmap; a 4000x3000
            // image needs 4000*3000*4 = 48,000,000 bytes, and a null copy or an OutOfMemoryError
            // both report failure synchronously.
            bp = input.copy(Bitmap.Config.ARGB_8888, false);
            if (bp == null) {
                result.invoke(Boolean.FALSE, null, null);
                return;
            }
        } catch (OutOfMemoryError e) {
            result.invoke(Boolean.FALSE, null, null);
            return;
        }
        bolts.Task.callInBackground(() -> {
            // A new analyzer is built for each call and stopped in whichever listener fires, so
            // concurrent calls never share one.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(0)
                    .create();
            MLImageSegmentationAnalyzer detector = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                    setting
            );
            MLFrame frame =
                    new MLFrame.Creator().setBitmap(bp).create();
            Task<MLImageSegmentation> imageSegmentationScores = detector.asyncAnalyseFrame(frame);
            OnSuccessListener<MLImageSegmentation> onSuccess =
                    mlImageSegmentation -> {
                        // A null result or a missing or recycled foreground counts as failure.
                        Bitmap foreground = mlImageSegmentation == null ? null : mlImageSegmentation.getForeground();
                        if (foreground == null || foreground.isRecycled()) {
                            result.invoke(Boolean.FALSE, null, null);
                            TemplateTracker.logAdShare("fun_request", "hw_mlkit", "img_error");
                        } else {
                            // The foreground is copied again before it is handed over, so the
                            // callback gets its own bitmap, separate from the segmentation result.
                            result.invoke(
                                    Boolean.TRUE,
                                    null,
                                    mlImageSegmentation.getForeground().copy(
                                            Bitmap.Config.ARGB_8888,
                                            false
                                    )
                            );
                            TemplateTracker.logAdShare("fun_request", "hw_mlkit", "ok");
                        }
                        // On success the analyzer is stopped after the callback, while the failure
                        // path stops it first; an exception from stop is rethrown unchecked.
                        try {
                            detector.stop();
                        } catch (Exception e) {
                            throw sneakyThrow(e);
                        }
                    };
            OnFailureListener onFailure = e -> {
                TemplateTracker.logAdShare("fun_request", "hw_mlkit", "error");
                try {
                    detector.stop();
                } catch (Exception stopError) {
                    throw sneakyThrow(stopError);
                }
                result.invoke(Boolean.FALSE, null, null);
            };
            imageSegmentationScores.addOnSuccessListener(onSuccess);
            // The listener-bearing task becomes the background task's value, but the outcome
            // reaches the caller only through the callback.
            return imageSegmentationScores.addOnFailureListener(onFailure);
        });
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at runtime and the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
