/*
 * Reads per-placement ad position IDs and timeouts from the remote AppConfig and passes them to
 * the shared AdsManager, either to preload an ad into its cache or to request and show one. Every
 * method follows the same order: stop when RemoteConfig disables ads, read the "am" and "groMore"
 * IDs for the placement, stop when either is null or empty, then resolve the timeout with an 8000
 * ms default. Each preload method reads the same keys as its show or request counterpart, so a
 * preload primes exactly the placement that is requested later. The rewarded show methods put up a
 * blocking AdDialog and register a lifecycle observer that holds the request's Cancelable. The
 * callback-based show methods report their early exits through the caller's callback.
 */
package com.l.camera.lite.business.newcomer;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;

import app.common.loading.LoadingDialog;
import lib.config.remote.core.data.source.AppConfig;
import app.config7.RemoteConfig;

import app.imageload.Cancelable;
import common.ads.mediation.manager.AdsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 引导
 */
public final class NewcomerGuideAdsManager {
    /**
     * This singleton holds no fields, so its methods may be called in any order and repeatedly;
     * any cached ads live inside AdsManager.
     */
    public static final NewcomerGuideAdsManager INSTANCE = new NewcomerGuideAdsManager();

    /**
     * 预加载 GettingYounger Rewarded 广告
     */
    public final void preloadGettingYoungerRewardedAd() {
        // The kill switch is checked before any config lookup, so disabled ads cost no config
        // reads.
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.rewarded.getting_younger");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.rewarded.getting_younger");
        // Both IDs are required. A placement configured for only one of the two networks is
        // treated as unconfigured, and nothing is preloaded.
        if (adPosId == null || adPosId.length() == 0) {
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.rewarded.getting_younger");
        // A missing timeout key yields null, and the timeout falls back to 8000 ms. A configured
        // value of 0 or a negative value is passed through unchanged.
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // The GroMore ID is passed in both the first and the third position, the same argument
        // order every AdsManager call in this class uses.
        AdsManager.INSTANCE.preloadRewardedAd(groMorePosId, adPosId, groMorePosId, timeout);
    }

    /**
     * 展示 ExperienceNewcomerBenefitsRewarded 广告
     */
    public final void showExperienceNewcomerBenefitsRewardedAd(ComponentActivity activity,
            Function0<Unit> onComplete) {
        // These checks throw at once on a null argument, before the kill switch is consulted.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        // A destroyed activity cannot host the loading dialog, so the flow completes at once
        // instead of requesting an ad.
        if (activity.isDestroyed()) {
            onComplete.invoke();
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.rewarded.experience_newcomer_benefits");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.rewarded.experience_newcomer_benefits");
        // Missing IDs also complete the flow through onComplete, so the caller carries on as if
        // the ad had finished.
        if (adPosId == null || adPosId.length() == 0) {
            onComplete.invoke();
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            onComplete.invoke();
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.rewarded.experience_newcomer_benefits");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // The dialog is shown before the request starts. The loaded callback and the failed
        // callback both receive the dialog and onComplete.
        AdDialog dialog = AdDialog.FACTORY.create(activity);
        dialog.show();
        // The returned Cancelable is not kept here; only the lifecycle observer registered below
        // holds it, together with the dialog.
        Cancelable cancelable = AdsManager.INSTANCE.requestRewardedAd(groMorePosId,
                adPosId, groMorePosId, timeout, true, new ExperienceBenefitsAdLoadedCallback(dialog, onComplete),
                new ExperienceBenefitsAdLoadFailedCallback(dialog, onComplete));
        // 监听生命周期，页面销毁时根据需要取消请求
        activity.getLifecycle()
                .addObserver(new ExperienceBenefitsAdLifecycleObserver(dialog,
                cancelable));
    }

    /**
     * 请求 NewcomerBenefitsDialog 原生广告
     */
    public final Cancelable requestNewcomerBenefitsNativeAd(ViewGroup container) {
        // This method returns a handle on every path. Early exits return the handle from
        // Cancelable.EMPTY, so callers can cancel without checking for null.
        Intrinsics.checkNotNullParameter(container, "container");
        if (RemoteConfig.isAdDisabled()) {
            return Cancelable.EMPTY.getCancelable();
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.native.newcomer_benefits_dialog");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.native.newcomer_benefits_dialog");
        if (adPosId == null || adPosId.length() == 0) {
            return Cancelable.EMPTY.getCancelable();
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return Cancelable.EMPTY.getCancelable();
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.native.newcomer_benefits_dialog");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // This reads the same keys as preloadNewcomerBenefitsNativeAd, so an earlier preload can
        // serve this request. The channel ID is passed along with the IDs. Only the loaded
        // callback receives the container, while the failure callback is a shared singleton that
        // carries no per-call state.
        return AdsManager.INSTANCE.requestNativeAd(groMorePosId,
                AppConfig.INSTANCE.getChannelId(), adPosId, groMorePosId, timeout, false,
                new BenefitsNativeAdLoadedCallback(container), BenefitsNativeAdLoadFailedCallback.INSTANCE);
    }

    /**
     * 预加载 HomeInterstitial 广告
     */
    public final void preloadHomeInterstitialAd() {
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        // These are the same keys that showHomeInterstitialAd and
        // showHomeInterstitialAdWithCallbacks read, so this one preload serves both of them.
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");
        if (adPosId == null || adPosId.length() == 0) {
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // Preloading needs no activity and no callback; the caller gets nothing back.
        AdsManager.INSTANCE.preloadInterstitialAd(groMorePosId, adPosId, groMorePosId, timeout);
    }

    /**
     * The newcomer-benefit pop-up (NewcomerGuideDialog) is on screen. Its show is reported by the pop-up itself and
     * the ads layer keeps nothing per pop-up, so there is nothing to do here.
     */
    public final void onShown() {
    }

    /**
     * The newcomer refused the benefits: the guide ends without the ad its end shows (the pop-up's ConfigManager.onGiveUp
     * ends the guide). A preloaded interstitial stays in the shared cache for the next request, so nothing is released.
     */
    public final void onGiveUp() {
    }

    /**
     * 预加载 UnsubscribeRewarded 广告
     */
    public final void preloadUnsubscribeRewardedAd() {
        // This is the preload counterpart of showUnsubscribeRewardedAd, with the same gating and
        // the same default timeout.
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.rewarded.unsubscribe");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.rewarded.unsubscribe");
        if (adPosId == null || adPosId.length() == 0) {
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.rewarded.unsubscribe");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // The arguments are in the same order as the other rewarded preloads: GroMore ID, "am" ID,
        // GroMore ID, timeout.
        AdsManager.INSTANCE.preloadRewardedAd(groMorePosId, adPosId, groMorePosId, timeout);
    }

    /**
     * 预加载 NewcomerBenefitsDialog 原生广告
     */
    public final void preloadNewcomerBenefitsNativeAd() {
        // This is the preload counterpart of requestNewcomerBenefitsNativeAd. It passes the same
        // channel ID but no container, since nothing is rendered at this stage.
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.native.newcomer_benefits_dialog");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.native.newcomer_benefits_dialog");
        if (adPosId == null || adPosId.length() == 0) {
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.native.newcomer_benefits_dialog");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // The channel ID sits between the GroMore ID and the "am" ID, matching the order used in
        // requestNewcomerBenefitsNativeAd.
        AdsManager.INSTANCE.preloadNativeAd(groMorePosId,
                AppConfig.INSTANCE.getChannelId(), adPosId, groMorePosId, timeout);
    }

    /**
     * 展示 HomeInterstitial 广告
     */
    public final void showHomeInterstitialAdWithCallbacks() {
        // This variant takes no activity and no caller callback, so every early exit simply
        // returns and nobody is notified.
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");
        if (adPosId == null || adPosId.length() == 0) {
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // Both callbacks are shared singletons, so this path cannot carry a caller's continuation.
        AdsManager.INSTANCE.requestInterstitialAd(groMorePosId, adPosId, groMorePosId, timeout, true,
                HomeInterstitialAdLoadedCallback.INSTANCE, HomeInterstitialAdLoadFailedCallback.INSTANCE);
    }

    /**
     * 展示 HomeInterstitial 广告，关闭、展示失败或未加载时回调 onClosed
     */
    public final void showHomeInterstitialAd(Activity activity, Function0<Unit> onClosed) {
        // Only onClosed is null-checked. A null activity is accepted here and handled below.
        Intrinsics.checkNotNullParameter(onClosed, "onClosed");
        if (RemoteConfig.isAdDisabled()) {
            // Every exit invokes onClosed: here when ads are disabled, then for a null or
            // destroyed activity, for a missing ID, or for a failed load. For example, if both IDs
            // are configured but the load fails, AdsManager calls onClosed, because it is passed
            // as the failure callback.
            onClosed.invoke();
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            onClosed.invoke();
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.interstitialFull.home");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.interstitialFull.home");
        // The two ID checks are merged here because both outcomes lead to the same result,
        // onClosed.
        if (adPosId == null || adPosId.length() == 0 || groMorePosId == null || groMorePosId.length() == 0) {
            onClosed.invoke();
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.interstitialFull.home");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // When the ad loads, the AdEndListener that wraps onClosed is set on the ad before show()
        // is called. After that, the end of the ad is the only route back to the caller.
        AdsManager.INSTANCE.requestInterstitialAd(groMorePosId, adPosId, groMorePosId, timeout, true, ad -> {
            ad.setAdListener(new AdEndListener(onClosed));
            ad.show();
            return Unit.INSTANCE;
        }, onClosed);
    }

    /**
     * 展示 UnsubscribeRewarded 广告
     */
    public final void showUnsubscribeRewardedAd(ComponentActivity activity, Function0<Unit> onComplete) {
        // Here activity may be null and is checked at runtime.
        // showExperienceNewcomerBenefitsRewardedAd instead rejects a null activity outright.
        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            onComplete.invoke();
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.rewarded.unsubscribe");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.rewarded.unsubscribe");
        if (adPosId == null || adPosId.length() == 0) {
            onComplete.invoke();
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            onComplete.invoke();
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.rewarded.unsubscribe");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // The dialog is created only after every early exit has passed, so no path leaves a dialog
        // on screen without a request attached to it.
        AdDialog dialog = AdDialog.FACTORY.create(activity);
        dialog.show();
        // This follows the same flow as the experience-benefits ad, but the boolean argument is
        // false here instead of true. The loaded and failed callbacks each receive the dialog and
        // onComplete.
        Cancelable cancelable = AdsManager.INSTANCE.requestRewardedAd(groMorePosId,
                adPosId, groMorePosId, timeout, false, new UnsubscribeAdLoadedCallback(dialog, onComplete),
                new UnsubscribeAdLoadFailedCallback(dialog, onComplete));
        // 监听生命周期，页面销毁时根据需要取消请求
        activity.getLifecycle()
                .addObserver(new UnsubscribeAdLifecycleObserver(dialog, cancelable));
    }

    /**
     * 预加载 ExperienceNewcomerBenefitsRewarded 广告
     */
    public final void preloadExperienceNewcomerBenefitsRewardedAd() {
        // This is the preload counterpart of showExperienceNewcomerBenefitsRewardedAd and reads
        // its keys.
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.rewarded.experience_newcomer_benefits");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.rewarded.experience_newcomer_benefits");
        if (adPosId == null || adPosId.length() == 0) {
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.rewarded.experience_newcomer_benefits");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        AdsManager.INSTANCE.preloadRewardedAd(groMorePosId, adPosId, groMorePosId, timeout);
    }

    /**
     * 展示 GettingYounger Rewarded 广告
     */
    public final void showGettingYoungerRewardedAd(Function0<Unit> onStart,
            Function0<Unit> onAdFailedToShow,
            Function0<Unit> onAdImpression,
            Function0<Unit> onAdDismissed) {
        // All four callbacks must be non-null, even though any single path invokes only some of
        // them.
        Intrinsics.checkNotNullParameter(onStart, "onStart");
        Intrinsics.checkNotNullParameter(onAdFailedToShow, "onAdFailedToShow");
        Intrinsics.checkNotNullParameter(onAdImpression, "onAdImpression");
        Intrinsics.checkNotNullParameter(onAdDismissed, "onAdDismissed");
        if (RemoteConfig.isAdDisabled()) {
            return;
        }
        // onStart fires after the kill switch but before the ID checks. A missing ID therefore
        // produces onStart followed by onAdFailedToShow.
        onStart.invoke();
        String adPosId = AppConfig.INSTANCE.getString("adPosId.am.rewarded.getting_younger");
        String groMorePosId = AppConfig.INSTANCE.getString("adPosId.groMore.rewarded.getting_younger");
        if (adPosId == null || adPosId.length() == 0) {
            onAdFailedToShow.invoke();
            return;
        }
        if (groMorePosId == null || groMorePosId.length() == 0) {
            onAdFailedToShow.invoke();
            return;
        }
        Long timeoutValue = AppConfig.INSTANCE.getLong("timeout.millis.rewarded.getting_younger");
        long timeout = timeoutValue == null ? 8000L : timeoutValue.longValue();
        // Both callbacks receive the IDs, the timeout and onAdFailedToShow, and the loaded
        // callback also gets onAdDismissed and onAdImpression. The returned Cancelable is
        // discarded, so no lifecycle observer is attached to this request.
        AdsManager.INSTANCE.requestRewardedAd(groMorePosId, adPosId, groMorePosId, timeout, true,
                new GettingYoungerAdLoadedCallback(onAdDismissed, groMorePosId, adPosId, timeout, onAdFailedToShow,
                        onAdImpression),
                new GettingYoungerAdLoadFailedCallback(groMorePosId, adPosId, timeout, onAdFailedToShow));
    }

    /**
     * 加载广告弹窗
     */
    public interface AdDialog {
        /**
         * The show methods obtain their dialogs only through this shared factory.
         */
        AdDialogFactory FACTORY = AdDialogFactory.INSTANCE;

        /**
         * Callbacks and observers see only dismiss, isShowing and show, never the LoadingDialog
         * behind them.
         */
        void dismiss();

        boolean isShowing();

        void show();

        /**
         * 广告弹窗Factory
         */
        final class AdDialogFactory {
            public static final AdDialogFactory INSTANCE = new AdDialogFactory();

            /**
             * This builds a LoadingDialog that cannot be cancelled or closed by an outside touch
             * and that leaves the background undimmed, then wraps it in a LoadingAdDialog.
             */
            public final AdDialog create(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                LoadingDialog.Builder builder = new LoadingDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimBackground(false);
                LoadingDialog dialog = builder.create();
                return new LoadingAdDialog(dialog);
            }
        }
    }
}
