/*
 * Base fragment for face-fusion screens. It reads its settings from the fragment arguments, loads
 * and blurs a face bitmap off the UI thread, and drives a progress dialog, an ad container and
 * reward-ad events through abstract hooks. The expected order is readArguments, then loadConfig,
 * which derives the ad placement, type and resultCount from extraType, then loadFaceBitmapAsync.
 * Every UI step is gated by canShowUi, so nothing runs against a finishing activity or an inactive
 * view. onLazyDestroyView releases the ad dispatcher, the dialog callback and any pending handler
 * work.
 */
package age.fusion;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import sugar.CameraActivity;
import sugar.GrowOldActivity;

import app.paging.LazyFragment;
import app.ads.loader.StyleConfig;
import app.ads.loader.ChangeFaceApi;
import app.feature.fusion.util.DialogHelper;
import app.core.common.feature.reward.ProgressCallback;
import com.camera.app.ui.ad.AdEventDispatcher;
import ads.interstitial.loader.AdPositionUtil;
import app.cache6.StickerImageUtils;
import app.media.util.DisplayUtil;
import app.ads.base.media.util.BitmapDecoder;
import app.fonts.cache.FontRequestRegistry;
import app.filter.image.ProcessTask;
import app.filter.image.BytesProcessor;
import app.ads.splash.NameValue;

/**
 * 换脸类 Fragment 的基类
 * 统一处理：广告加载、进度条显示、位图加载等通用逻辑
 */
public abstract class BaseFusionFragment extends LazyFragment {

    // 性别标识
    public boolean exchangeGender;
    // 换脸策略类型
    public String extraType;
    // 标签标识
    public boolean hasCate;
    // 扩展 ID
    public String extraId = "";
    // 扩展标识 1
    public boolean extraArg1;
    // 扩展标识 2
    public boolean extraArg2;
    // 是否从图片路径加载
    public boolean useImagePath;
    // 图片路径（外部图片模式）
    public String imagePath = "";
    // 结果状态码
    public int resultCode;
    // 广告位 ID
    public String adPlacementId = "PICKU2_GROW_OLD_Reward_VC8";
    // 广告类型
    public int type;
    // 多脸融合数量
    public int faceCount = 1;
    // 表单来源
    public String formSource;
    public long lastLoadTime;
    // 当前 Fragment 所属 Activity
    public CameraActivity cameraActivity;
    // 广告事件分发器
    public AdEventDispatcher adDispatcher;
    // 进度条展示对象
    public DialogHelper presenter;
    // 广告加载与事件回调
    public ProgressCallback progressCallback;
    public long lastClickTime;
    // 主线程 Handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // 广告是否已关闭
    public boolean adDismissed;
    public AtomicBoolean isProcessing = new AtomicBoolean(false);
    public int resultCount;
    // 处理后的位图
    public Bitmap cachedBitmap;
    // bitmap key
    public String keyStr;

    public Bitmap faceBitmap;

    public String extraInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // cameraActivity stays null when the host is another activity, and every method that needs
        // it returns early in that case.
        cameraActivity = context instanceof CameraActivity ? (CameraActivity) context : null;
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        if (adDispatcher != null) {
            adDispatcher.destroy();
        }
        adDispatcher = null;
        if (presenter != null) {
            presenter.setCallback(null);
        }
        presenter = null;
        // Drops every runnable and message still queued on mainHandler so none runs after the view
        // is gone; resetting isProcessing lets a later run start again.
        mainHandler.removeCallbacksAndMessages(null);
        isProcessing.set(false);
    }

    /**
     * Must run before loadConfig and loadFaceBitmapAsync, which read extraType, keyStr, imagePath
     * and useImagePath. Missing extra_id and image_path become empty strings, while formSource,
     * keyStr and extraType may stay null.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            formSource = bundle.getString("form_source");
            keyStr = bundle.getString("key_str");
            extraType = bundle.getString("extra_type");
            extraArg1 = bundle.getBoolean("extra_arg1");
            extraArg2 = bundle.getBoolean("extra_arg2");
            extraId = bundle.getString("extra_id");
            if (extraId == null) extraId = "";
            imagePath = bundle.getString("image_path");
            if (imagePath == null) imagePath = "";
            // The image-path mode flag is read from the "extra_arg3" key.
            useImagePath = bundle.getBoolean("extra_arg3");
            hasCate = bundle.getBoolean("hasCate");
            exchangeGender = bundle.getBoolean("exchange_gender");
            // 多脸融合时从 Bundle 读取脸数

            faceCount = "multi_face_fusion".equals(extraType)
                    ? bundle.getInt("face_count")
                    : 1;

        }
    }

    /**
     * Example: with extraType null and fallback "x", the result is "x".
     */
    public final String getExtraTypeOr(String fallback) {
        return extraType != null ? extraType : fallback;
    }

    /**
     * Overwrites the default adPlacementId, so it must follow readArguments for extraType to be
     * set.
     */
    public final void loadConfig() {
        adPlacementId = StyleConfig.INSTANCE.getRewardResultCode(extraType, false);
        type = StyleConfig.INSTANCE.getStyleCode(extraType);
        resultCount = StyleConfig.INSTANCE.getStyleIndex(extraType);
    }

    /**
     * Decoding runs on a background thread and the result is handled on the UI thread. Any
     * exception in the background step, such as a failed Glide or future get, yields false, which
     * sets resultCode to -1 and calls onBackPressed.
     */
    public final void loadFaceBitmapAsync() {
        CameraActivity act = cameraActivity;
        if (act == null) return;
        Task.callInBackground(() -> {
            try {
                if (useImagePath) {
                    // The blocking get is acceptable only because this runs in the background; the
                    // image is requested at original size and then passed through scaleBitmap.
                    Bitmap temp = Glide.with(BaseFusionFragment.this)
                            .asBitmap()
                            .load(imagePath)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    temp = ChangeFaceApi.INSTANCE.scaleBitmap(temp);
                    faceBitmap = temp;
                } else {
                        // If the future, task or bytes are null, neither branch assigns, and
                        // faceBitmap keeps whatever value it held before.
                        Future<ProcessTask> future = FontRequestRegistry.getInstance().take(keyStr);
                        ProcessTask task = future == null ? null : future.get();
                        byte[] array = task == null ? null : task.getBytes();
                        BytesProcessor processor = task == null ? null : task.getProcessor();
                        // A processor that reports isNeeded converts the bytes itself. Otherwise
                        // the raw bytes are decoded, sampled to the activity's screen width and
                        // height.
                        boolean isNeed = processor != null && processor.isNeeded();
                        if(Objects.equals(isNeed, true)) {
                            faceBitmap = processor.processBytes(array);
                        } else if (array != null) {
                            faceBitmap = BitmapDecoder.decodeSampled(array, DisplayUtil.getWidth(act), DisplayUtil.getHeight(act), true);
                        }
                }

                // Blur radius 25. cachedBitmap is the blurred copy, and it is that copy, not
                // faceBitmap, that onBitmapReady receives.
                cachedBitmap = StickerImageUtils.fastBlur(act, faceBitmap,25);
                // Both bitmaps must exist for success, so a true result always has a non-null
                // cachedBitmap.
                return faceBitmap != null && cachedBitmap != null;
            } catch (Exception e) {
                return false;
            }
        }).continueWith(task -> {
            // When the UI can't be shown, the result is dropped and no hook, including the failure
            // path, runs.
            if (canShowUi()) {
                if (task.getResult()) {
                    Bitmap bmp = cachedBitmap;
                    if (bmp != null) {
                        onBitmapReady(bmp);
                    }
                    onFusionSuccess();
                } else {
                    resultCode = -1;
                    act.onBackPressed();
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    // 子类实现：处理后的 Bitmap 就绪时回调

    public abstract void onBitmapReady(Bitmap bmp);

    // 子类实现：位图加载成功后的后续操作
    public abstract void onFusionSuccess();

    /**
     * Returns an empty list when there is no host activity.
     */
    public final List<String> buildWatermarkList(Bitmap origin, Bitmap waterMark) {
        CameraActivity act = cameraActivity;
        if (act == null) return new ArrayList<>();
        return SaveDialogHelper.INSTANCE.saveWithWatermark(act, origin, waterMark);
    }

    /**
     * Reuses one DialogHelper, creating it lazily on first use.
     */
    public final void showFusionProgress(int progress) {
        CameraActivity act = cameraActivity;
        if (act == null) return;
        if (presenter == null) {
            presenter = new DialogHelper();
        }
        if (presenter != null) {
            presenter.showDialog(act, progress, false);
        }
    }

    public final boolean canShowUi() {
        return !isActivityGone() && isViewActive();
    }

    public final boolean isActivityGone() {
        CameraActivity act = cameraActivity;
        return act == null || act.isFinishing() || act.isDestroyed();
    }

    /**
     * Adds the canShowUi gate that showFusionProgress itself lacks.
     */
    public final void updateProgress(int progress) {
        if (!canShowUi()) return;
        CameraActivity act = cameraActivity;
        if (act == null) return;
        showFusionProgress(progress);
    }

    /**
     * The dispatcher is created only once per view lifetime, using the type set by loadConfig.
     * Later calls just make the container visible again. Closing the ad sets adDismissed.
     */
    public final void loadAd(FrameLayout container) {
        if (!canShowUi()) return;
        CameraActivity act = cameraActivity;
        if (act == null) return;
        if (adDispatcher == null) {
            adDispatcher = new AdEventDispatcher(
                    act, type, AdPositionUtil.getPositionId(type),
                    AdEventDispatcher.AdStyle.LARGE,
                    container
            );
            adDispatcher.setOnCloseAction(() -> adDismissed = true);
        }
        container.setVisibility(View.VISIBLE);
    }

    // 注册广告事件回调并设置广告位
    public final void initProgressCallback() {
        // Reuses one ProgressCallback. Its events map onStart to onAdImpressionRecorded, onError
        // to onAdFailed, onReward to onAdClicked and onDismiss to onAdClosed.
        CameraActivity act = cameraActivity;
        if (act == null) return;
        if (progressCallback == null) {
            progressCallback = new ProgressCallback();
        }
        progressCallback.load(act, new ProgressCallback.AdCallback() {
            @Override
            public void onStart() {
                onAdImpressionRecorded();
            }

            @Override
            public void onError(NameValue error) {
                onAdFailed();
            }

            @Override
            public void onReward() {
                onAdClicked();
            }

            @Override
            public void onDismiss() {
                onAdClosed();
            }
        });
        // Uses adPlacementId, so without a prior loadConfig the default placement is shown.
        progressCallback.show(adPlacementId);
    }

    // 广告事件回调

    public abstract void onAdImpressionRecorded();

    public abstract void onAdFailed();

    public abstract void onAdClicked();

    public abstract void onAdClosed();
}
