/*
 * Base screen that loads one input photo, blurs it into a result and runs an ad through
 * ProgressCallback. A subclass reads its arguments with parseArguments and calls initStyle to pick
 * the ad placement from StyleConfig; loadAndShowResult then fetches the source bitmap on a
 * background thread, blurs it through the shared RefundResult loader and hands the outcome to
 * handleResult on the UI thread. loadAd routes ad events to the abstract handle hooks, and
 * onLazyDestroyView tears down the dispatcher, dialogs, pending handler posts, shared StyleConfig
 * references and both bitmaps.
 */
package app.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.splash.NameValue;

import kotlin.Unit;

import app.paging.LazyFragment;
import app.feature.fusion.util.AdEventDispatcher;
import app.feature.fusion.util.DialogHelper;
import app.core.common.feature.reward.ProgressCallback;

public abstract class FusionFragment extends LazyFragment {

    public Bitmap resultBitmap;

    public AdEventDispatcher dispatcher;

    public boolean extraArg2;
    public String extraId = "";
    public boolean extraArg1;
    public boolean hasCate;
    public DialogHelper dialogHelper;
    public Activity activity;
    public String keyStr;
    public boolean exchangeGender;
    public String formSource;
    public String extraType = "";
    public String imagePath = "";
    /**
     * Filled from extra_arg3; true means the source bitmap is decoded from imagePath rather than
     * fetched from the StyleConfig loader by keyStr.
     */
    public boolean useLocalBitmap;
    public int faceCount = 1;
    public boolean isYounger;
    public Handler handler = new Handler(Looper.getMainLooper());
    public AtomicBoolean isProcessing = new AtomicBoolean(false);
    public Bitmap sourceBitmap;
    /**
     * Replaced by initStyle with the placement StyleConfig returns for the current type and
     * younger flag; loadAd shows whatever value is here.
     */
    public String placementId = "PICKU2_CARTOON_FACE_Reward_VC8";
    public ProgressCallback progressCallback;
    public String age = "";
    public String increase = "0";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null for a non-Activity context, which makes loadAd, showLoading and
        // loadAndShowResult return early and isActivityGone report true.
        activity = (context instanceof Activity) ? (Activity) context : null;
    }

    public abstract void handleError();

    public abstract void handleClick();

    public abstract void handleSuccess();

    public abstract void handleImpression();

    public abstract void handleClose();

    public final boolean canShowResult() {
        // Both the activity and the view must still be usable, because results arrive
        // asynchronously after the user may have left.
        return !isActivityGone() && isViewActive();
    }

    /**
     * Blocks until Glide decodes the full-size image, so it runs from the background task in
     * loadAndShowResult; a failed load surfaces as ExecutionException.
     */
    public final Bitmap loadInputBitmap() throws InterruptedException, ExecutionException {
        return Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get();
    }

    public final void initStyle() {
        // extraType must already be set by parseArguments, since the placement and both
        // StyleConfig style fields are derived from it.
        placementId = StyleConfig.INSTANCE.getRewardResultCode(extraType, isYounger);
        StyleConfig.INSTANCE.setStyleType(extraType);
        StyleConfig.INSTANCE.setStyleKey(extraType);
    }

    @Override
    public void onLazyDestroyView() {
        super.onLazyDestroyView();
        if (dispatcher != null) {
            dispatcher.release();
        }
        if (dialogHelper != null) {
            dialogHelper.setCallback(null);
        }
        dialogHelper = null;
        // Passing null removes every pending post on this handler, so no delayed work touches the
        // view after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        isProcessing.set(false);
        // Clears the shared references BaseDialogFragment stored in StyleConfig so a finished
        // screen does not hand them to the next one.
        StyleConfig.INSTANCE.setDialogFragment(null);
        StyleConfig.INSTANCE.setRefundResult(null);
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        sourceBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        resultBitmap = null;
        activity = null;
    }

    public final void showPromptDialog(int faceCnt) {
        if (!canShowResult()) {
            return;
        } else {
            if (activity == null) {
                return;
            }
            DialogHelper.showPrompt(activity, faceCnt);
        }
    }

    public void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            formSource = args.getString("form_source");
            keyStr = args.getString("key_str");
            String type = args.getString("extra_type");
            extraType = type == null ? "" : type;
            extraArg1 = args.getBoolean("extra_arg1");
            extraArg2 = args.getBoolean("extra_arg2");
            String id = args.getString("extra_id");
            extraId = id == null ? "" : id;
            String path = args.getString("image_path");
            imagePath = path == null ? "" : path;
            useLocalBitmap = args.getBoolean("extra_arg3");
            hasCate = args.getBoolean("hasCate");
            exchangeGender = args.getBoolean("exchange_gender");
            faceCount = args.getInt("face_count", 1);
            age = args.getString("extra_age", "");
            increase = args.getString("extra_increase", "0");
            isYounger = args.getBoolean("is_younger");
        }
    }

    public final ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public final void loadAndShowResult() {
        final Activity act = activity;
        if (act == null) {
            return;
        }
        // Any exception, including a failed Glide load, becomes false, so the continuation always
        // receives a non-null Boolean.
        Task.callInBackground(() -> {
            try {
                if (useLocalBitmap) {
                    Bitmap originalBitmap = loadInputBitmap();
                    Bitmap processedBitmap = ChangeFaceApi.INSTANCE.scaleBitmap(originalBitmap);
                    sourceBitmap = processedBitmap;
                } else {
                    RefundResult loader = StyleConfig.INSTANCE.getRefundResult();
                    Bitmap loadedBitmap = loader != null ? loader.loadBitmap(act, keyStr) : null;
                    sourceBitmap = loadedBitmap;
                }
                RefundResult loader2 = StyleConfig.INSTANCE.getRefundResult();
                // The blur with radius 25 runs after either branch; success needs both bitmaps, so
                // a missing loader or a null load yields false.
                Bitmap blurredBitmap = loader2 != null ? loader2.applyBlur(act, sourceBitmap, 25) : null;
                resultBitmap = blurredBitmap;
                return sourceBitmap != null && blurredBitmap != null;
            } catch (Exception e) {
                return false;
            }
        }).continueWith((task) -> {
            // Runs on the UI thread because handleResult touches views and the activity.
            handleResult((Boolean) task.getResult());
            return Unit.INSTANCE;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public final void handleResult(boolean success) {
        if (!canShowResult()) {
            return;
        } else {
            if (success) {
                Bitmap resultBmp = resultBitmap;
                // handleSuccess still runs if resultBitmap was cleared meanwhile; only the display
                // step is skipped.
                if (resultBmp != null) {
                    showResultBitmap(resultBmp);
                }
                handleSuccess();
                return;
            }
            // On failure the screen backs out through the activity's back handling instead of
            // showing anything.
            Activity act = activity;
            if (act != null) {
                act.onBackPressed();
            }
        }
    }

    public final boolean isActivityGone() {
        Activity act = activity;
        return act == null || (act.isFinishing() || act.isDestroyed());
    }

    public final void loadAd() {
        Activity act = activity;
        if (act == null) {
            return;
        }
        ProgressCallback callback = progressCallback;
        if (callback == null) {
            callback = new ProgressCallback();
        }
        setProgressCallback(callback);
        // Each ad event maps to one hook: start to handleImpression, error to handleError, dismiss
        // to handleClose and reward to handleClick.
        callback.load(act, new ProgressCallback.AdCallback() {
            @Override
            public void onStart() {
                handleImpression();
            }

            @Override
            public void onError(NameValue nameValue) {
                handleError();
            }

            @Override
            public void onDismiss() {
                handleClose();
            }

            @Override
            public void onReward() {
                handleClick();
            }
        });
        // Shown right after load with the placement picked by initStyle, so initStyle has to run
        // first.
        callback.show(placementId);
    }

    public final void showLoading(int perc) {
        Activity act = activity;
        if (act == null) {
            return;
        }
        // One DialogHelper is created lazily and reused, so repeated progress updates drive the
        // same dialog.
        DialogHelper helper = dialogHelper;
        if (helper == null) {
            helper = new DialogHelper();
        }
        dialogHelper = helper;
        if (helper != null) {
            helper.showDialog(act, perc, false);
        }
    }

    public abstract boolean shouldProceed(boolean flag);

    public abstract void showResultBitmap(Bitmap bitmap);

}
