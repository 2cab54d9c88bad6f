/*
 * Runs a face-scoring flow for one image model and hands the composed result images to the base
 * callback. onStartLoading checks the model, then a background task downloads the image at full
 * size, derives a description, checks the network and requests an analysis. Back on the UI thread,
 * showResult fills a detached result layout and captures it twice, and a second background task
 * composes those captures. inputBitmap is shared by these steps: the download sets it, the
 * rendered mask may replace it, the layout shows it and onDestroy recycles it. Each failure sets
 * an error code before notifyEmpty, and cancellation is checked at every thread hop.
 */
package app.ads.common.loader.facevalue.face.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import sugar.ScreenshotConstraintLayout;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;

import u926u926u924u92a.u915u93e.u930u94du92au94du930u930u94du94du915_2;

import app.link.route.deeplink.StringDecoder;
import app.ads.loader.IdRes2;
import app.ads.loader.LayoutRes;
import app.ads.common.loader.facevalue.AdModelHolder;
import app.ads.common.loader.facevalue.Animation2;
import app.ads.loader.StyleConfig;
import app.ads.loader.WatermarkHelper;
import app.ads.loader.FaceMaskRenderer;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;

import app.ads.common.loader.net.ApiException;

public final class SessionState extends ProgressCallback {
    /**
     * Holds the downloaded image, or the mask rendered from it once analysis succeeds. It is
     * written on the background thread and read on the UI thread after the continuation.
     */
    public Bitmap inputBitmap;

    @Override
    public int getLimit() {
        // This value is sent as the limit argument of requestAge in loadFaceResult.
        return StyleConfig.INSTANCE.getStyleLabelRes(StringDecoder.decode("EQJWIQI+C14w"));
    }

    @Override
    public int getRetryDelay() {
        return 0;
    }

    @Override
    public void onStartLoading() {
        var ctx = getContext();
        if (ctx == null) {
            return;
        }

        // Clears any code left by an earlier run, so only this run's failure is reported.
        setErrorCode(0);

        LambdaBase model = getModel();
        // Both the URL and the title must be non-empty. Otherwise the run ends with -1003 before
        // any background work starts.
        if (model == null || model.getUrl() == null || model.getUrl().isEmpty() || model.getTitle() == null || model.getTitle().isEmpty()) {
            setErrorCode(-1003);
            notifyEmpty();
            return;
        }

        AdEventDispatcher dispatcher = getDispatcher();
        if (dispatcher != null) {
            dispatcher.dispatch();
        }

        // 1. 先加载原图
        Task.callInBackground(() -> loadFaceResult(ctx, SessionState.this))
                .continueWith(task -> {
                    // Runs on the UI thread. loadFaceResult catches its own exceptions, so this
                    // step sees either a result or null.
                    return onFaceResultLoaded(SessionState.this, task);
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Blocks while it waits on the Glide download and the API call, so it must run off the main
     * thread. Every failure sets a code and returns null, in this order: download -1004,
     * description -1005, bitmap check -1002, network -1001, empty analysis -1006. An ApiException
     * passes on its own code and message, and any other exception gives -1000.
     */
    public static final FaceAnalysisResult loadFaceResult(Context ctx, SessionState state) {
        Bitmap image;
        try {
            var model = state.getModel();
            // SIZE_ORIGINAL on both axes loads the image without downscaling. get() blocks until
            // the load ends or throws.
            image = Glide.with(ctx).asBitmap().load(model == null ? null : model.getUrl()).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            state.setErrorCode(-1004);
            image = null;
        }

        if (image == null) {
            return null;
        } else {
            // Stored before analysis, so showResult still has the plain image if no mask is
            // rendered.
            state.inputBitmap = image;
        }

        try {
            // 2. 探测描述文本
            var ad = AdModelHolder.INSTANCE.getTimestampedFile();
            // A missing holder gives an empty description, which the next check turns into -1005.
            var text = ad == null ? "" : ad.applyWatermark(ctx, image, false);
            state.setDescription(text == null ? "" : text);

            if (state.getDescription().isEmpty()) {
                state.setErrorCode(-1005);
                return null;
            }

            var checker = AdModelHolder.INSTANCE.getTimestampedFile();
            if (checker == null || !checker.isValidBitmap(image)) {
                state.setErrorCode(-1002);
                return null;
            }

            // 2.2 没有网络
            if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {
                state.setErrorCode(-1001);
                return null;
            }

            // await() blocks this background thread until the request completes.
            final var analysis = ChangeFaceApi.requestAge(ChangeFaceApi.INSTANCE, state.getDescription(), null, true, state.getLimit(), 2, null).await();
            if (analysis.isEmpty()) {
                state.setErrorCode(-1006);
                return null;
            }
            // The same first element of the list is used for the mask and is also returned. A null
            // mask leaves the downloaded image in place.
            final var mask = FaceMaskRenderer.render(state.inputBitmap, (FaceAnalysisResult) u930u94du92au94du930u930u94du94du915_2.र्््रत्क(analysis, 0));
            if (mask != null) {
                state.inputBitmap = mask;
            }
            return (FaceAnalysisResult) u930u94du92au94du930u930u94du94du915_2.र्््रत्क(analysis, 0);
        } catch (ApiException ge) {
            state.setErrorCode(ge.getCode());
            String message = ge.getErrorMsg();
            state.setErrorMessage(message == null ? "" : message);
            return null;
        } catch (Exception e) {
            state.setErrorCode(-1000);
            return null;
        }
    }

    public static final Unit onFaceResultLoaded(SessionState state, Task<FaceAnalysisResult> task) {
        // The owner may have been torn down while the background task ran, so nothing is shown
        // after cancellation.
        if (state.isCancelled()) {
            return Unit.INSTANCE;
        }

        FaceAnalysisResult value = task.getResult();
        if (value != null) {
            state.showResult(value);
        } else {
            state.notifyEmpty();
        }
        return Unit.INSTANCE;
    }


    @SuppressLint("InflateParams")
    public final void showResult(FaceAnalysisResult value) {
        if (isCancelled()) {
            return;
        }


        // 1. 加载结果布局
        var ctx = getContext();
        if (ctx == null) {
            return;
        }
        var view = LayoutInflater.from(ctx).inflate(LayoutRes.layout_face_value, null, false);
        var container = (ScreenshotConstraintLayout) view.findViewById(IdRes2.cl_result_container);
        var faceImage = (ImageView) view.findViewById(IdRes2.iv_face_value_src);
        var faceValueView = (TextView) view.findViewById(IdRes2.tv_face_value);
        var faceValueDescView = (TextView) view.findViewById(IdRes2.tv_face_value_desc);
        var faceValueResultRateView = (TextView) view.findViewById(IdRes2.tv_face_value_result_rate);
        var faceValueResultScoreView = (TextView) view.findViewById(IdRes2.tv_face_value_result_score);
        var faceWaterMarkView = (TextView) view.findViewById(IdRes2.iv_water_mark);

        // 2. 填充结果
        if (inputBitmap != null && faceImage != null) {
            faceImage.setImageBitmap(inputBitmap);
        }

        if (faceValueView != null) {
            // The score appears twice. For a score of 87, this view shows "87", and the score view
            // below shows "87" followed by the points string.
            faceValueView.setText(String.valueOf(value.getScore()));
        }

        if (faceValueDescView != null) {
            var ad = AdModelHolder.INSTANCE.getTimestampedFile();
            var text = ad == null ? "" : ad.getExpressionText(value.getExpressionKey());
            faceValueDescView.setText(text == null ? "" : text);
        }

        if (faceValueResultRateView != null) {
            faceValueResultRateView.setText(value.getRate());
        }

        String hint = ctx.getString(Animation2.points);
        if (faceValueResultScoreView != null) {
            faceValueResultScoreView.setText(value.getScore() + hint);
        }

        // UNSPECIFIED on both axes lets the detached view take its natural size. It must be laid
        // out at (0,0) before the container can be drawn into a bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 3. 拷贝图片
        var bitmap = container.getBitmap();
        faceWaterMarkView.setVisibility(View.INVISIBLE);
        Bitmap watermarkBitmap = container.getBitmap();


        // 4. 后台合成图片
        if (isCancelled()) {
            return;
        }
        // The capture without the watermark is passed as composeFaceImage's first argument, and
        // the one with it as the last.
        Task.callInBackground(() -> composeFaceImage(watermarkBitmap, SessionState.this, ctx, bitmap))
                .continueWith(task -> onFaceListLoaded(SessionState.this, task), Task.UI_THREAD_EXECUTOR);


    }

    /**
     * Runs on the UI thread. A null or empty list, including the one returned after a compose
     * failure, ends in notifyEmpty.
     */
    public static final Unit onFaceListLoaded(SessionState state, Task<List> task) {
        if (state.isCancelled()) {
            return Unit.INSTANCE;
        }


        Collection result = task.getResult();
        if (result == null || result.isEmpty()) {
            state.notifyEmpty();
        } else {


            state.notifyResults(task.getResult());

        }

        return Unit.INSTANCE;
    }

    /**
     * A null first bitmap gives -1007, and any exception from composeWatermark gives -1000. Both
     * cases return the same helper value instead of null.
     */
    public static final List composeFaceImage(Bitmap bitmap, SessionState state, Context ctx, Bitmap waterBitmap) {
        if (bitmap == null) {
            state.setErrorCode(-1007);
            return u926u926u924u92a.u915u93e.u915u924u94du930u926_2.र््श();
        }
        try {
            return WatermarkHelper.INSTANCE.composeWatermark(ctx, bitmap, waterBitmap );
        } catch (Exception e) {
            state.setErrorCode(-1000);
            return u926u926u924u92a.u915u93e.u915u924u94du930u926_2.र््श();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This object owns the bitmap, whether it is the download or the mask. Setting the field
        // to null means later reads find no bitmap, and showResult skips a null one.
        if (inputBitmap != null) {
            inputBitmap.recycle();
        }
        inputBitmap = null;
    }
    @Override
    public String getShareText( FaceAnalysisResult faceAnalysisResult) {
            // Returns an empty string for every result.
            return "";
    }
}
