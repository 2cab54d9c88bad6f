/*
 * Shows a dialog that offers to watch a rewarded ad, logs what the user chose, and calls back when
 * the ad attempt ends. When the view is created, it preloads the ad for the placement, wires the
 * watch and close buttons, and plays a looping Lottie animation (or a static background below API
 * 26). A watch tap passes a half-second throttle, shows a progress view, and hands a shared
 * ProgressCallback an AdCallback. Failure or success dismisses the dialog and runs onFinish.
 * onDestroyView logs "close" unless resultReported is set, cancels the callback for the placement
 * and stops the animation.
 */
package app.dialog2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.selvorix.R;

import com.airbnb.lottie.LottieAnimationView;

import sugar.RepeatingLottieView;
import sugar.LoadingProgressView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.recommend.BaseDialogFragment;
import app.camera.util.TimeThrottle;
import app.core.common.feature.nativead.ProgressCallback;
import app.nativead.ui.RewardAdManager;
import app.ads.splash.NameValue;
import app.stats.events.StatEventsKt;
import app.core.common.ui.ToastUtil;

public final class RewardDialog extends BaseDialogFragment {
    /**
     * Created on the first watch tap and reused on later taps, so onDestroyView cancels the same
     * instance that loaded the ad; it stays null if the user never taps watch.
     */
    public ProgressCallback progressCallback;
    @NotNull
    public final String placement = "PEOPLE_TAKE_PHOTO_Reward";
    public boolean resultReported;
    /**
     * Picks the origin argument of both stat events: "interface" when true, "saved_page"
     * otherwise. It must be set before the view is created, because onViewCreated logs the show
     * event with it.
     */
    public boolean fromInterface;
    @Nullable
    public Function0<Unit> onFinish;
    public static final RewardDialog.Companion companion = new RewardDialog.Companion((DefaultConstructorMarker)null);

    /**
     * Static accessor that the anonymous AdCallback uses to read onFinish.
     */
    public static final Function0<Unit> getOnFinish(RewardDialog dialog) {
        return dialog.onFinish;
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (!this.resultReported) {
            this.reportResult("close");
        }

        ProgressCallback callback = this.progressCallback;
        if (callback != null) {
            callback.cancel(this.placement);
        }

        View rootView = this.getView();
        LottieAnimationView lottieView = (RepeatingLottieView) (rootView == null ? null
                : rootView.findViewById(com.filter.camera.lite.R.id.lottie_view));
        // Comparing with Boolean.TRUE treats a missing view or lottie view as not animating, so
        // cancelAnimation is only reached when a view exists and is playing.
        if (Intrinsics.areEqual(lottieView == null ? null : Boolean.valueOf(lottieView.isAnimating()),
                Boolean.TRUE)) {
            View currentView = this.getView();
            LottieAnimationView animationView = (RepeatingLottieView) (currentView != null
                    ? currentView.findViewById(com.filter.camera.lite.R.id.lottie_view) : null);
            if (animationView != null) {
                animationView.cancelAnimation();
            }
        }
    }

    /**
     * Preloads the ad, wires the buttons, picks animation or static background by API level,
     * installs the back listener, and logs the show event.
     */
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Preloading when the dialog opens gives the ad time to load before the user taps watch.
        RewardAdManager.preload(this.placement);
        View watchRoot = this.getView();
        ((TextView) (watchRoot == null ? null : watchRoot.findViewById(com.filter.camera.lite.R.id.tvReWardWatchAD)))
                .setOnClickListener(clicked -> onWatchAdClick(this, clicked));
        View closeRoot = this.getView();
        ((ImageView) (closeRoot == null ? null : closeRoot.findViewById(com.filter.camera.lite.R.id.ivClose)))
                .setOnClickListener(clicked -> onCloseClick(this, clicked));
        // Below API 26 the animation view is hidden and a static image is shown instead; from 26
        // up the animation is configured and played.
        if (Build.VERSION.SDK_INT < 26) {
            View backgroundRoot = this.getView();
            ImageView fixBackground = (ImageView) (backgroundRoot == null ? null
                    : backgroundRoot.findViewById(com.filter.camera.lite.R.id.fixBkg));
            if (fixBackground != null) {
                fixBackground.setVisibility(View.VISIBLE);
            }
            View lottieRoot = this.getView();
            ImageView lottieView = (RepeatingLottieView) (lottieRoot != null
                    ? lottieRoot.findViewById(com.filter.camera.lite.R.id.lottie_view) : null);
            if (lottieView != null) {
                lottieView.setVisibility(View.INVISIBLE);
            }
        } else {
            View lottieRoot = this.getView();
            RepeatingLottieView lottieView = (RepeatingLottieView) (lottieRoot != null
                    ? lottieRoot.findViewById(com.filter.camera.lite.R.id.lottie_view) : null);
            if (lottieView != null) {
                // The asset folder is set before setAnimation so the animation's images are
                // resolved from the "people" assets.
                lottieView.setImageAssetsFolder("people");
                lottieView.setAnimation(R.raw.k);
                lottieView.setInterruptWaitTime(1500);
                // Starting playback only when it is not already running keeps it from restarting.
                if (!lottieView.isAnimating()) {
                    lottieView.playAnimation();
                }
            }
        }

        // Back presses are logged as "back", while onCancel keeps the interface's default
        // behaviour.
        this.setActionListener((OnDialogActionListener)(new OnDialogActionListener() {
            public void onCancel() {
                OnDialogActionListener.DefaultImpls.onCancel(this);
            }

            public void onBack() {
                reportResult("back");
            }
        }));
        StatEventsKt.logShow$default("multiple_people", fromInterface ? "interface" : "saved_page", null, null, null, null, null, null, null, null, null, 2044, null);
    }

    /**
     * Adds the fragment in a transaction committed with state loss allowed, so it can be shown
     * after state is saved; any exception is ignored and the dialog then simply does not appear.
     */
    public void show(@NotNull FragmentManager manager, @Nullable String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");

        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }

    public final void setFromInterface(boolean fromInterface) {
        this.fromInterface = fromInterface;
    }

    /**
     * Returns false while the progress view is loading, so the dialog refuses dismissal during an
     * ad load.
     */
    public boolean canDismiss() {
        View rootView = this.getView();
        return !((LoadingProgressView) (rootView == null ? null
                : rootView.findViewById(com.filter.camera.lite.R.id.circle_progress_bar))).isLoading();
    }

    /**
     * Dismisses first and then logs "back", the same result code that the back key reports.
     */
    public static final void onCloseClick(RewardDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
        dialog.reportResult("back");
    }

    public final void setOnFinish(@NotNull Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.onFinish = block;
    }

    /**
     * Taps inside the half-second throttle do nothing; only a tap that passes both starts the load
     * and logs "reward_try".
     */
    public static final void onWatchAdClick(RewardDialog dialog, View view) {
        if (TimeThrottle.passesHalfSecondThrottle()) {
            dialog.loadRewardAd();
            dialog.reportResult("reward_try");
        }
    }

    /**
     * Logs a close event carrying resultCode; it can fire several times per dialog, e.g.
     * "reward_try" on the tap and "close" later in onDestroyView.
     */
    public final void reportResult(@NotNull String resultCode) {
        Intrinsics.checkNotNullParameter(resultCode, "resultCode");
        StatEventsKt.logClose$default("multiple_people", fromInterface ? "interface" : "saved_page", null, null, null, null,
                null, null, null, null, null, null, null, resultCode, null, null, null, 122876, null);
    }

    /**
     * Does nothing when the fragment is detached; otherwise shows the progress view and asks the
     * callback to load and then show the ad.
     */
    public final void loadRewardAd() {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        View rootView = this.getView();
        ((LoadingProgressView) (rootView == null ? null
                : rootView.findViewById(com.filter.camera.lite.R.id.circle_progress_bar))).show();
        // Reusing an existing callback on a second tap keeps a single instance that onDestroyView
        // can cancel.
        ProgressCallback callback = this.progressCallback;
        if (callback == null) {
            callback = new ProgressCallback();
        }
        this.progressCallback = callback;

        callback.loadAd(activity, ((ProgressCallback.AdCallback)(new ProgressCallback.AdCallback() {
            // The progress view is hidden once the ad starts, while the dialog stays open until
            // failure or success.
            public void onStart() {
                View progressRoot = RewardDialog.this.getView();
                ((LoadingProgressView) (progressRoot == null ? null
                        : progressRoot.findViewById(com.filter.camera.lite.R.id.circle_progress_bar))).hide();
            }

            // Failure ends like success, minus the toast: the progress view is hidden, the dialog
            // dismissed and onFinish run.
            public void onFail() {
                View progressRoot = RewardDialog.this.getView();
                ((LoadingProgressView) (progressRoot == null ? null
                        : progressRoot.findViewById(com.filter.camera.lite.R.id.circle_progress_bar))).hide();
                RewardDialog.this.dismissAllowingStateLoss();
                Function0 finishCallback = getOnFinish(RewardDialog.this);
                if (finishCallback != null) {
                    finishCallback.invoke();
                }

            }

            public void onSuccess(NameValue result) {
                View progressRoot = RewardDialog.this.getView();
                ((LoadingProgressView) (progressRoot == null ? null
                        : progressRoot.findViewById(com.filter.camera.lite.R.id.circle_progress_bar))).hide();
                RewardDialog.this.dismissAllowingStateLoss();
                Function0 finishCallback = getOnFinish(RewardDialog.this);
                if (finishCallback != null) {
                    finishCallback.invoke();
                }

                // Uses the activity captured before loading, since the dialog has just been
                // dismissed.
                ToastUtil.showToast(activity, R.string.ab1);
            }
        })));
        // Issued right after loadAd registers the AdCallback, so the show result is reported
        // through that callback.
        callback.showAd("multiple_people", this.placement);
    }

    public int getLayoutId() {
        return R.layout.ma;
    }

    /**
     * create() returns a fresh dialog; the marker constructor just delegates to the no-arg one.
     */
    public static final class Companion {
        @NotNull
        public final RewardDialog create() {
            return new RewardDialog();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
