/*
 * Runs a fragment page that shows a generated photo result. In onViewCreated, initPreview builds
 * three views chosen by functionType: a full-screen preview layer, a tap (option) selection layer
 * and a result view. It adds them to containers in the inflated layout and wires their listeners
 * to the fortuneResultView presenter. The presenter reports progress back through the
 * DataTaskListener callbacks, which update tapLayer, resultAdapter, the loading dialog and the
 * save overlay. The flags isLoaded, urlShown, needRefresh and isSaveDone are shared across
 * callbacks and decide how back presses and the exit dialog behave. onDestroyPage undoes the
 * wiring and clears the listeners held by the AppConfig singleton.
 */
package app.photo.core.ads.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.analytics3.AppUtils;
import app.image.FeatureFlags;

import sugar.LoadingProgressView;
import sugar.RepeatingLottieView;

import app.photo.core.ads.base.SaveLoadingTimer;
import app.tapposition.ui.BackPressHandler;
import app.tapposition.ui.ActionDispatcher;
import app.tapposition.ui.BaseConstraintView;
import app.tapposition.ui.ViewFactory;
import app.tapposition.ui.ResultViewBase;
import app.tapposition.ui.TapLayerView;
import app.tapposition.ui.TapListener;
import app.tapposition.ui.TapPositionListener;
import app.stats.events.AssetTracker;
import app.stats.events.StatEventsKt;
import app.ui.common.DialogUtils;
import app.media.util.DisplayUtil;
import app.core.common.ui.ToastUtil;
import app.usercenter.model.VipManager;
import app.ads.core.module.loader.PrivacyDialogFragment;
import app.ads.loader.ContextLifecycle;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FortuneShare;
import app.ads.loader.FusionPlayConfig;
import app.ads.loader.PermissionChecker2;
import app.ads.loader.StyleConfig;
import app.comic.ui.core.cartoon.AdModelHolder;
import app.effects.common.fusion.ExitDialogUtils;
import cn.selvorix.R;

public final class AdEventListenerProvider extends AdListener implements DataTaskListener {
    public static final String TAG = "photo guide->";
    public static final boolean DEBUG = false;

    /**
     * Starts true. onLoadFailed, onNetworkError and onRetry clear it, and onLoadSuccess and
     * onLoadSuccessAnim set it again. While it is false, tryShowAd forces needRefresh.
     */
    public boolean isLoaded = true;
    public ResultViewBase resultAdapter;
    public PermissionChecker2 loadingDialog;
    public FortuneResultView fortuneResultView;

    public TapLayerView tapLayer;
    public BaseConstraintView previewView;
    /**
     * Wall-clock time of the latest startSave, which delaySaveFinish uses to work out how much of
     * the minimum save time is left.
     */
    public long startTime;
    /**
     * Set to true by startSave, and by tryShowAd when the result is not fully shown. It is handed
     * to the exit dialog helper.
     */
    public boolean needRefresh;
    /**
     * True only after onUrlLoaded has pushed a result URL to resultAdapter. Every exit, pause and
     * finish callback clears it.
     */
    public boolean urlShown;
    /**
     * Makes startSave configure the save Lottie view only once. Later saves just restart the
     * animation.
     */
    public boolean isAnimInited;
    /**
     * Set by the exit dialog's cancel action so that the next onBackPressed returns false at once
     * instead of being intercepted.
     */
    public boolean isSaveDone;

    /**
     * Shared by every instance. It is computed once in the static initializer and then only read.
     */
    public static boolean finishAllGuide;

    public static final Builder defaultBuilder = new Builder();

    /**
     * Exposes the static finishAllGuide flag through an instance. isFinished holds no state of its
     * own.
     */
    public static final class Builder {

        public final boolean isFinished() {
            return finishAllGuide;
        }
    }

    static {
        // True only when the stored preference is true, the premium feature flag is on and the
        // user is not VIP. Because it is evaluated once at class initialisation, later preference
        // or VIP changes are not seen while the class stays loaded.
        finishAllGuide = CommonSharedPrefs.getBoolean("new_guide_file_name", AppUtils.getContext(),
                "finish_all_guide_key", false) &&
                FeatureFlags.isPremiumUnlocked() && !VipManager.INSTANCE.isVip();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before being stored. Every later use null-checks
        // fortuneResultView, so callbacks that arrive before this point do nothing.
        PreviewItem previewItem = new PreviewItem();
        attachPresenter(previewItem);
        fortuneResultView = previewItem;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DEBUG) Log.e(TAG, "onViewCreated: ");
        // initPreview adds views to containers found through getView(), so it must run here, after
        // the layout exists, and not in onCreate.
        initPreview();
        initLayout();

        StatEventsKt.sendDetailedEvent("fun_preview_page", extraTitle, null, null,
                null, null, null, StyleConfig.INSTANCE.getStyleLabelRes(functionType),
                null, null, null, 1916, null);
    }

    private void onSaveClicked(View view) {
        startSave();
    }

    /**
     * Hands the close tap to the activity's back handling instead of finishing directly, so the
     * usual back path decides what happens.
     */
    protected void onCloseClicked(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    private void onLayerClick(View view) {

    }

    @Override
    public void onLoadFailed() {
        // Hides the spinner, shows a retry toast and marks the content as not loaded.
        // resultAdapter then switches to its retry state for the current resultType.
        if (getView() != null) {
            LoadingProgressView progressBar = getView().findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.hide();
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ToastUtil.showToast(activity, R.string.please_try_again_later);
        }

        isLoaded = false;
        if (resultAdapter != null) {
            resultAdapter.showRetry(resultType);
        }
    }

    @Override
    public void onGenerating() {
        // While a photo is generating, the close button is hidden and the original image is shown.
        // The loading dialog, if one was built, is shown with a progress description.
        if (!isViewActive()) {
            return;
        }
        if (getView() != null) {
            View close = getView().findViewById(R.id.iv_close);
            if (close != null) {
                close.setVisibility(View.GONE);
            }
        }
        if (resultAdapter != null) {
            resultAdapter.showOrigin(resultType);
        }
        PermissionChecker2 dialog = loadingDialog;
        if (dialog != null) {
            dialog.setDesc("照片生成中...");
            DialogUtils.showSafely(dialog);
        }
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();

        if (fortuneResultView != null) {
            fortuneResultView.onResume();
        }

        // The page-view event is logged only while finishAllGuide is false.
        if (!finishAllGuide) {
            AssetTracker.logPageView("新人变年轻预览页", null);
        }
    }

    @Override
    public void onInvisible() {
        if (fortuneResultView != null) {
            fortuneResultView.hideResult(styleId);
        }
    }

    @Override
    public void onResultUnlocked() {
        if (resultAdapter != null) {
            resultAdapter.setResultOk(true);
        }
    }

    @Override
    public void onDestroyPage() {
        super.onDestroyPage();
        if (getActivity() != null) {
            // Stops the save loading timer keyed by eventTag, so the timer is not left running
            // after the page is gone.
            SaveLoadingTimer timer = getSaveLoadingMinTime();
            if (timer != null) {
                timer.stopLoading(eventTag);
            }
        }
        // Each view's listeners are detached and the view released before its field is nulled.
        // Callbacks posted earlier then find null fields and skip their work.
        BaseConstraintView preview = previewView;
        if (preview != null) {
            preview.setOnClickListener(null);
            preview.release();
        }
        previewView = null;
        if (resultAdapter != null) {
            resultAdapter.reset();
        }
        resultAdapter = null;
        if (tapLayer != null) {
            tapLayer.release();
        }
        tapLayer = null;
        if (getView() != null) {
            ImageView close = getView().findViewById(R.id.iv_close);
            if (close != null) {
                close.setOnClickListener(null);
            }
        }
        // Clears the page's listeners from the AppConfig singleton and releases its shared player,
        // so the singleton no longer points at this page.
        AppConfig.INSTANCE.setResultListener(null);
        PlayerHolder player = AppConfig.INSTANCE.getPlayer();
        if (player != null) {
            player.release();
        }
        AppConfig.INSTANCE.setShareListener(null);
        AppConfig.INSTANCE.setTapListener(null);
        // The three containers filled by initPreview are emptied last, after the views inside them
        // have been released.
        if (getView() != null) {
            FrameLayout loadingContainer = getView().findViewById(R.id.fl_full_screen_loading_container);
            if (loadingContainer != null) {
                loadingContainer.removeAllViews();
            }
        }
        if (getView() != null) {
            FrameLayout tapContainer = getView().findViewById(R.id.fl_tap_position_container);
            if (tapContainer != null) {
                tapContainer.removeAllViews();
            }
        }
        if (getView() != null) {
            FrameLayout resultContainer = getView().findViewById(R.id.fl_result_container);
            if (resultContainer != null) {
                resultContainer.removeAllViews();
            }
        }
    }

    /**
     * Builds and attaches the page's views. Without previewActivity it returns before anything is
     * created, and every field stays null, which the null checks elsewhere tolerate.
     */
    public final void initPreview() {
        Activity activity = previewActivity;
        if (activity == null) {
            return;
        }
        BaseConstraintView adLoader = ViewFactory.create(activity, functionType);
        // The preview layer starts INVISIBLE. onBackPressed swallows back presses while this layer
        // is VISIBLE.
        adLoader.setVisibility(View.INVISIBLE);
        adLoader.setOnClickListener(this::onLayerClick);
        if (getView() != null) {
            FrameLayout loadingContainer = getView().findViewById(R.id.fl_full_screen_loading_container);
            if (loadingContainer != null) {
                loadingContainer.addView(adLoader);
            }
        }
        previewView = adLoader;

        if (DEBUG) {
            Log.e(TAG, "functionType = " + functionType);
        }

        // The loading dialog's lifecycle hooks only write logs when DEBUG is on, which it is not,
        // because DEBUG is a compile-time false.
        loadingDialog = new PermissionChecker2(getContext(), new ContextLifecycle() {
            @Override
            public void onCreate(Context context) {
                if (DEBUG) {
                    Log.e(TAG, "onLoadingStart: loading\u5f00\u59cb");
                }
            }

            @Override
            public void onDestroy(Context context) {
                if (DEBUG) {
                    Log.e(TAG, "onLoadingStart: loading\u7ed3\u675f");
                }
            }
        });
        TapLayerView lin = BackPressHandler.create(activity, functionType);
        lin.setShowTitle(false);
        // The note on the tap layer is shown only for non-premium content.
        lin.setShowNote(!isPremium);
        lin.setMListener(new TapListener() {
            @Override
            public void onItemSelected(app.card.growold.PreviewItem tab) {
                if (resultAdapter != null) {
                    resultAdapter.clearImage();
                }
                if (fortuneResultView != null) {
                    fortuneResultView.selectTap(tab);
                }
            }

            @Override
            public void onCancel() {
                if (fortuneResultView != null) {
                    fortuneResultView.onTapChanged();
                }
            }

            // Confirming in the tap layer starts the same save flow as the exit dialog's save
            // action.
            @Override
            public void onConfirm() {
                startSave();
            }
        });

        if (getView() != null) {
            FrameLayout tapContainer = getView().findViewById(R.id.fl_tap_position_container);
            if (tapContainer != null) {
                tapContainer.addView(lin);
            }
        }
        tapLayer = lin;

        ResultViewBase view = ActionDispatcher.create(activity, functionType);
        view.setMListener(new TapPositionListener() {
            @Override
            public void onItemsChanged(boolean isSDPermissionGranted, List<String> realUrls) {
                // A change in the result items means the save is done, so the overlay is closed
                // after the minimum animation time.
                delaySaveFinish(isSDPermissionGranted, realUrls);
            }

            @Override
            public void onVisibilityChanged(boolean isLogin) {
                if (fortuneResultView != null) {
                    fortuneResultView.onTapPosition(isLogin, styleId);
                }
            }

            @Override
            public void onLoadStart() {
                if (getView() != null) {
                    LoadingProgressView progressBar = getView().findViewById(R.id.circle_progress_bar);
                    if (progressBar != null) {
                        progressBar.show();
                    }
                }

                if (fortuneResultView != null) {
                    fortuneResultView.clearResult();
                }
                hideResultLayer();
            }

            @Override
            public void onConfirm() {
                if (getView() != null) {
                    View close = getView().findViewById(R.id.iv_close);
                    if (close != null) {
                        close.setVisibility(View.VISIBLE);
                    }
                }
                if (tapLayer != null) {
                    tapLayer.setSaveVisible(true);
                }
            }

            @Override
            public void onRetry() {
                if (fortuneResultView != null) {
                    fortuneResultView.showError();
                }
                FortuneShare gate = AdModelHolder.INSTANCE.get();
                if (gate != null) {
                    gate.showErrorToast(getContext(), functionType);
                }
            }

            @Override
            public void onCancel() {
                if (getView() != null) {
                    View close = getView().findViewById(R.id.iv_close);
                    if (close != null) {
                        close.setVisibility(View.GONE);
                    }
                }

                if (fortuneResultView != null) {
                    fortuneResultView.onHide();
                }
            }
        });

        if (getView() != null) {
            FrameLayout resultContainer = getView().findViewById(R.id.fl_result_container);
            if (resultContainer != null) {
                resultContainer.addView(view);
            }
        }

        // the result area keeps a 4:3 height once it is laid out
        view.post(() -> {
            // The post runs after the view is attached. The active check skips it if the page is
            // already gone. Example: a screen 1080 px wide gives 1080 * 4 / 3 = 1440 px.
            if (isViewActive() && view.getContext() != null) {
                view.getLayoutParams().height = (int) (DisplayUtil.getScreenWidth(view.getContext()) * 4 / 3);
            }
        });
        resultAdapter = view;

        if (getView() != null) {
            ImageView close = getView().findViewById(R.id.iv_close);
            if (close != null) {
                close.setOnClickListener(this::onCloseClicked);
            }
        }
    }

    @Override
    public void onInit(Bundle bundle) {
        super.onInit(bundle);
        // The content layout is set before initData and initView, so both can work with it.
        setContentLayout(R.layout.fragment_general_trick);
        initData();
        initView();
        if (fortuneResultView != null) {
            String extra = extraTitle;
            // A null extraTitle is passed as an empty string. Face swap and face fusion share one
            // boolean flag.
            fortuneResultView.setup(functionType, isFaceSwap || isFaceFusion, extra == null ? "" : extra,
                    photoPath, isPremium, fromGuide, entrance, tabName, templateId, extraInfo);
        }
    }

    public final void startSave() {
        // Records the start time that delaySaveFinish measures against, and marks that a refresh
        // is needed.
        needRefresh = true;
        startTime = System.currentTimeMillis();
        if (getView() != null) {
            FrameLayout saveContainer = getView().findViewById(R.id.fl_save_progress_container);
            if (saveContainer != null) {
                saveContainer.setVisibility(View.VISIBLE);
                // An empty click listener makes the visible save overlay take every tap, so the
                // views underneath cannot be used during the save.
                saveContainer.setOnClickListener(it -> {
                });
            }
        }

        FortuneShare resultFile = AdModelHolder.INSTANCE.get();
        // fileCount holds the shared model's getAnimationRes() value, or 0 when there is no model.
        // A value of 0 means no animation is set or started.
        int fileCount = resultFile == null ? 0 : resultFile.getAnimationRes();
        // On later saves the already-configured animation is restarted. The first call only sets
        // the asset folder and assigns the animation.
        if (isAnimInited) {
            if (fileCount != 0 && getView() != null) {
                RepeatingLottieView lottie = getView().findViewById(R.id.save_progress);
                if (lottie != null) {
                    lottie.startAnimation();
                }
            }
        } else {
            isAnimInited = true;
            if (getView() != null) {
                RepeatingLottieView lottie = getView().findViewById(R.id.save_progress);
                if (lottie != null) {
                    lottie.setImageAssetsFolder("anim");
                }
            }
            if (fileCount != 0 && getView() != null) {
                RepeatingLottieView lottie = getView().findViewById(R.id.save_progress);
                if (lottie != null) {
                    lottie.setAnimation(fileCount);
                }
            }
        }

        // Marks the start of the save step. onSaveFinished ends it with the same id.
        onStepStart(86);

        if (fortuneResultView != null) {
            // The presenter is told a save started and then has its state reset, in that order.
            fortuneResultView.onStartSave();
            fortuneResultView.resetState();
        }
    }

    @Override
    public void showToast(String title) {
        if (!isViewActive()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ToastUtil.showToast(activity, title);
        }
    }

    @Override
    public void showDesc(String desc) {
        if (!isViewActive()) {
            return;
        }
        // The description is updated only while the dialog is actually showing. Otherwise the text
        // is dropped.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setDesc(desc);
        }
    }

    @Override
    public void closeWithBack(boolean showVip) {
        if (!isViewActive()) {
            return;
        }
        // Leaving the page clears urlShown and hides the tap layer. When showVip is true, the
        // shared model is made visible before the back press.
        urlShown = false;
        if (tapLayer != null) {
            tapLayer.setVisibility(View.INVISIBLE);
        }
        if (showVip) {
            FortuneShare it2 = AdModelHolder.INSTANCE.get();
            if (it2 != null) {
                it2.setVisible(true);
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void delaySaveFinish(boolean isSDPermissionGranted, List<String> realUrls) {
        // Schedules onSaveFinished so that the save overlay stays up at least FusionPlayConfig's
        // minimum time, in seconds. Without the save container nothing is posted and the save
        // never finishes here.
        if (!isViewActive()) {
            return;
        }
        if (getView() != null) {
            FrameLayout saveContainer = getView().findViewById(R.id.fl_save_progress_container);
            if (saveContainer != null) {
                // finish no earlier than the minimum save animation time after startSave()
                saveContainer.postDelayed(() -> onSaveFinished(isSDPermissionGranted, realUrls),
                        FusionPlayConfig.getSaveLoadingMinTime() * 1000 - System.currentTimeMillis() + startTime);
            }
        }
    }

    /**
     * Reverses what startSave showed: stops the repeating animation, hides the overlay, restores
     * the close button, then lets the presenter show the tag list for the saved URLs.
     */
    private void onSaveFinished(boolean isSDPermissionGranted, List<String> realUrls) {
        if (getView() != null) {
            RepeatingLottieView lottie = getView().findViewById(R.id.save_progress);
            if (lottie != null) {
                lottie.stopRepeating();
            }
        }
        if (getView() != null) {
            FrameLayout saveContainer = getView().findViewById(R.id.fl_save_progress_container);
            if (saveContainer != null) {
                saveContainer.setVisibility(View.GONE);
            }
        }
        if (getView() != null) {
            View close = getView().findViewById(R.id.iv_close);
            if (close != null) {
                close.setVisibility(View.VISIBLE);
            }
        }

        if (fortuneResultView != null) {
            fortuneResultView.showTagList(isSDPermissionGranted, realUrls);
        }

        // Closes the step that startSave opened with the same id.
        onStepEnd(86);
    }

    @Override
    public void showExitDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Cancel leaves the page, continue asks the presenter to refresh the current style,
            // and the description is styled by the shared model when there is one.
            PrivacyDialogFragment dialog = new PrivacyDialogFragment();
            dialog.setOnCancel(new CloseAction());
            dialog.setOnContinue(new RefreshAction());
            dialog.setDescBinder(ShowAction.INSTANCE);
            dialog.showIn(activity);
        }
    }

    @Override
    public void onFaceAnalysisReady(List<FaceAnalysisResult> list) {

    }

    /**
     * Checks run in order of priority, and returning true means the back press is consumed. A
     * finished save lets it through; a visible save overlay or preview layer blocks it; a showing
     * presenter result exits and lets it through; an active spinner is stopped and blocks it.
     */
    @Override
    public boolean onBackPressed(boolean isSDPermissionGranted) {
        if (isSaveDone) {
            return false;
        }

        if (getView() != null) {
            FrameLayout saveContainer = getView().findViewById(R.id.fl_save_progress_container);
            if (saveContainer != null && saveContainer.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        if (previewView != null && previewView.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (fortuneResultView != null && fortuneResultView.isShowing()) {
            // This second null check repeats the one in the condition above. onExit receives the
            // permission flag from the caller.
            if (fortuneResultView != null) {
                fortuneResultView.onExit(isSDPermissionGranted);
            }
            return false;
        }

        if (getView() != null) {
            LoadingProgressView progressBar = getView().findViewById(R.id.circle_progress_bar);
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && progressBar.isLoading()) {
                progressBar.hide();
                // Cancelling a load also stops the save loading timer, as onDestroyPage does.
                SaveLoadingTimer timer = getSaveLoadingMinTime();
                if (timer != null) {
                    timer.stopLoading(eventTag);
                }
                return true;
            }
        }
        if (fortuneResultView != null) {
            // In the remaining case the presenter is told about the back press, and the result
            // depends on whether the exit dialog is shown.
            fortuneResultView.onBackPressed();
        }
        return tryShowAd();
    }

    /**
     * Shows the exit dialog and returns the helper's result. It returns false when there is no
     * activity.
     */
    public final boolean tryShowAd() {
        // Intrinsics.areEqual treats a null adapter or a null isResultOk as not equal to true.
        // Example: result ok, loaded and URL shown leaves needRefresh as it is; any one of them
        // missing sets it.
        if (!Intrinsics.areEqual(resultAdapter == null ? null : resultAdapter.isResultOk(), true)
                || !isLoaded
                || !urlShown) {
            needRefresh = true;
        }
        FragmentActivity activity = getActivity();
        if (activity == null)
            return false;
        // scheduleFinish is passed as the finish callback and onSaveClicked as the save callback,
        // so choosing save in the dialog runs startSave.
        return ExitDialogUtils.INSTANCE.showExitDialog(activity, getChildFragmentManager(), isFaceFusion, needRefresh, this::scheduleFinish, this::onSaveClicked);
    }

    /**
     * Finishes the activity one second later, posted on the result view. If resultAdapter is
     * already null, nothing is scheduled and the activity is not finished here.
     */
    private void scheduleFinish() {
        if (resultAdapter != null) {
            resultAdapter.postDelayed(() -> {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }, 1000L);
        }
    }

    @Override
    public void onUrlLoaded(String url) {
        if (!isViewActive()) {
            return;
        }
        // Marks the result as shown, which tryShowAd checks. The URL is shown with an empty fourth
        // argument.
        urlShown = true;
        if (resultAdapter != null) {
            resultAdapter.showResult(resultType, styleId, url, "");
        }
    }

    @Override
    public void onExit() {
        if (!isViewActive()) {
            return;
        }
        urlShown = false;
        if (tapLayer != null) {
            tapLayer.setVisibility(View.INVISIBLE);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onTapReady(Function0<Unit> callback) {
        if (!isViewActive()) {
            return;
        }
        if (loadingDialog != null) {
            // The presenter's callback is passed to dismiss, and the reward state is shown only to
            // users who are not VIP.
            loadingDialog.dismiss(callback);
        }
        if (!VipManager.INSTANCE.isVip()) {
            if (resultAdapter != null) {
                resultAdapter.showReward(resultType);
            }
        }
    }

    @Override
    public void onSelectTap(int tapIndex) {
        if (!isViewActive()) {
            return;
        }
        if (tapLayer != null) {
            tapLayer.setSelectTapIndex(tapIndex);
        }
    }

    @Override
    public void onTapListLoaded(List<app.card.growold.PreviewItem> list) {
        if (!isViewActive()) {
            return;
        }
        if (tapLayer != null) {
            // The new list is shown with index 0 selected.
            tapLayer.setItems(list, 0);
        }
    }

    @Override
    public void onFinishVip(Boolean refreshAd) {
        if (!isViewActive()) {
            return;
        }
        // Same exit path as closeWithBack(true), except the shared model is always made visible.
        urlShown = false;
        FortuneShare featureGate = AdModelHolder.INSTANCE.get();
        if (featureGate != null) {
            featureGate.setVisible(true);
        }
        if (tapLayer != null) {
            tapLayer.setVisibility(View.INVISIBLE);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onFinishResult(Boolean refreshAd) {
        if (!isViewActive()) {
            return;
        }
        urlShown = false;
        // Only Boolean.TRUE leaves the page. A null or false refreshAd keeps the page open, hides
        // the save button, shows the close button and the reward state.
        if (Intrinsics.areEqual(refreshAd, Boolean.TRUE)) {
            if (tapLayer != null) {
                tapLayer.setVisibility(View.INVISIBLE);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            if (tapLayer != null) {
                tapLayer.setSaveVisible(false);
            }
            if (getView() != null) {
                View close = getView().findViewById(R.id.iv_close);
                if (close != null) {
                    close.setVisibility(View.VISIBLE);
                }
            }
            if (resultAdapter != null) {
                resultAdapter.showReward(resultType);
            }
        }

    }

    @Override
    public void onNetworkError() {
        if (!isViewActive()) {
            return;
        }
        // A network error marks the content as not loaded, hides the save button and shows the
        // retry state with the close button visible.
        isLoaded = false;
        if (tapLayer != null) {
            tapLayer.setSaveVisible(false);
        }
        if (getView() != null) {
            View close = getView().findViewById(R.id.iv_close);
            if (close != null) {
                close.setVisibility(View.VISIBLE);
            }
        }
        if (resultAdapter != null) {
            resultAdapter.showRetry(resultType);
        }
    }

    @Override
    public void onLoadSuccess() {
        // Unlike onLoadSuccessAnim, this path does not notify the presenter that loading finished.
        if (getView() != null) {
            LoadingProgressView progressBar = getView().findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.hide();
            }
        }
        isLoaded = true;
    }

    @Override
    public void onLoadSuccessAnim() {
        if (getView() != null) {
            LoadingProgressView progressBar = getView().findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.hide();
            }
        }
        isLoaded = true;
        if (fortuneResultView != null) {
            fortuneResultView.onLoadFinished();
        }
    }

    @Override
    public void onLazyPause() {
        if (!isViewActive())
            return;
        // Pausing drops urlShown and returns the page to its reward state, with the save button
        // hidden and the close button visible.
        urlShown = false;
        if (tapLayer != null) {
            tapLayer.setSaveVisible(false);
        }
        if (getView() != null) {
            View close = getView().findViewById(R.id.iv_close);
            if (close != null) {
                close.setVisibility(View.VISIBLE);
            }
        }
        if (resultAdapter != null) {
            resultAdapter.showReward(resultType);
        }
    }

    @Override
    public void onRetry() {
        // Same result as onLoadFailed but without the toast. Unlike onNetworkError, it has no
        // active-view check.
        if (getView() != null) {
            LoadingProgressView progressBar = getView().findViewById(R.id.circle_progress_bar);
            if (progressBar != null) {
                progressBar.hide();
            }
        }
        isLoaded = false;
        if (resultAdapter != null) {
            resultAdapter.showRetry(resultType);
        }
    }

    @Override
    public void onAbort() {
        if (!isViewActive()) {
            return;
        }
        // Same exit path as onExit: clears urlShown, hides the tap layer and goes back.
        urlShown = false;
        if (tapLayer != null) {
            tapLayer.setVisibility(View.INVISIBLE);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onPhotoInfoUpdate(Map<String, ? extends List<app.card.growold.PreviewItem>> taps, List<String> sort, String result, boolean isTitleCentral, boolean isFaceFusion, String exchangeGenderTitle, boolean isPortrait) {
        // The tabs are always applied. The title is hidden for face fusion content.
        if (tapLayer != null) {
            tapLayer.setTabs(taps, sort, result, isPortrait);
            tapLayer.setShowTitle(!isFaceFusion);
            tapLayer.setExchangeGenderTitle(exchangeGenderTitle);
        }
        // Result height is adjusted only in portrait.
        if (!isPortrait) {
            return;
        }
        Context context = getContext();
        if (context == null) return;

        // The header height comes from 160f for a centred title, otherwise 210f. A value of 0 or
        // less skips the adjustment.
        int headerHeight = DisplayUtil.getStatusBarHeight(context, isTitleCentral ? 160f : 210f);
        if (headerHeight > 0) {
            float adHeight = DisplayUtil.getScreenHeight(getContext()) - headerHeight;
            // The result is shrunk only when the space left is less than 4:3 of the width.
            // Example: width 1080 gives a limit of 1440; a screen 2000 tall with a 700 header
            // leaves 1300, so the content height becomes 1300.
            if (adHeight < DisplayUtil.getScreenWidth(getContext()) * 4 / 3) {
                if (resultAdapter != null) {
                    resultAdapter.setContentHeight((int) adHeight);
                }
            }
        }
    }

    @Override
    public void onBlurReady(Bitmap bitmap) {
        // The blurred bitmap is shown as the origin image.
        if (resultAdapter != null) {
            resultAdapter.showOrigin(bitmap);
        }
    }

    /**
     * Kotlin Function0 used as the dialog's cancel action. It marks the save done so the next
     * onBackPressed returns false, lets the presenter exit with the flag set to true, hides the
     * tap layer and goes back.
     */
    private class CloseAction extends Lambda implements Function0 {
        CloseAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            isSaveDone = true;
            if (fortuneResultView != null) {
                fortuneResultView.onExit(true);
            }
            if (tapLayer != null) {
                tapLayer.setVisibility(View.INVISIBLE);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Kotlin Function0 used as the dialog's continue action. It asks the presenter to refresh the
     * current styleId and otherwise leaves the page as it is.
     */
    private class RefreshAction extends Lambda implements Function0 {
        RefreshAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        public final void invoke_2() {
            if (fortuneResultView != null) {
                fortuneResultView.onRefresh(styleId);
            }
        }
    }

    /**
     * Stateless two-argument Kotlin function shared through INSTANCE. invoke casts its arguments
     * to Context and TextView, so any other types fail with ClassCastException. The text view is
     * styled only when the shared model exists.
     */
    private static final class ShowAction extends Lambda implements Function2 {
        static final ShowAction INSTANCE = new ShowAction();

        ShowAction() {
            super(2);
        }

        @Override
        public Object invoke(Object context, Object view) {
            invoke_2((Context) context, (TextView) view);
            return Unit.INSTANCE;
        }

        public final void invoke_2(Context context, TextView view) {
            FortuneShare gate = AdModelHolder.INSTANCE.get();
            if (gate != null) {
                gate.applyStyle(context, view);
            }
        }
    }
}
