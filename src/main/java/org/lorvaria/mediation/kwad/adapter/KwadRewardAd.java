/*
 * Loads and shows reward video ads from the KsAdSDK as a mediation network. The outer class
 * initializes the SDK through the registry, then creates a KwadStaticRewardAd and calls load() on
 * it. If initialization fails, it reports NOT_INITIALIZED to the listener instead. The inner class
 * requests one ad on the main thread and stores it in a field that the bidding helper and the
 * crawler both read. When shown, it maps the SDK's playback callbacks to the base class's notify
 * methods. show only acts after a load has succeeded, and destroy goes to the latest inner ad.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AdLoadConfig;
import ads.fullscreen.AdTypeInfo;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ad.crawl.base.AdCrawler;
import app.ads.splash.NameValue;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

public class KwadRewardAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxPwQdWCcJIA4=");
    public static final boolean DEBUG = false;
    /**
     * Only the ad created by the most recent successful initialize callback is held here, so
     * destroy reaches only that one.
     */
    public KwadStaticRewardAd kwadStaticRewardAd;

    @Override
    public void init(Context context) {
        super.init(context);
        AdSdkRegistry.get(KwadInitializer.class).init(context);
    }

    @Override
    public void loadAd(final Context context, final AdLoadConfig rewardRequestParameter, final AdStateListener customEventListener) {
        // The inner ad is built only inside the success callback, so a failed initialization
        // leaves the previous instance (or null) in place.
        AdSdkRegistry.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                kwadStaticRewardAd = new KwadStaticRewardAd(context, rewardRequestParameter, customEventListener);
                kwadStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                NameValue adError = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdReady(adError, null); // fail: the core's failure answer
            }
        });
    }

    @Override
    public boolean isSupport() {
        try {
            // Catching Throwable also covers class-linkage errors, so a missing SDK yields false
            // rather than crashing the caller.
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1L");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public void destroy() {
        // Null when no load has reached the initialize success callback.
        if (kwadStaticRewardAd != null) {
            kwadStaticRewardAd.destroy();
        }
    }

    /**
     * Starts with no ad. The ad field is set only by a load with a non-empty result, and the
     * playback callbacks are attached only when show is called.
     */
    public static class KwadStaticRewardAd extends BaseAdSource<KsRewardVideoAd> {

        /**
         * Both loading and showing are posted through this main-looper handler, so the SDK is
         * always driven from the UI thread.
         */
        public Handler uiHandler = new Handler(Looper.getMainLooper());
        /**
         * Read lazily by the bidding and crawler suppliers, so they see an empty Optional before a
         * load and the current ad afterwards.
         */
        public KsRewardVideoAd ksRewardVideoAd;
        /**
         * The lambda reads the field each time it runs, not when the helper is created.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsRewardVideoAd(() -> Optional.fromNullable(ksRewardVideoAd));


        public KwadStaticRewardAd(Context context, AdLoadConfig rewardRequestParameter, AdStateListener customEventListener) {
            super(context, rewardRequestParameter, customEventListener);
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse bidResult) {
            // Bid outcomes are handed to the shared bidding helper along with this source.
            this.bidding.processBiddingResult(bidResult, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return this.bidding.eCPM();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onHulkAdLoad() {
            // The try only guards the post call itself; exceptions thrown later inside the
            // runnable are not caught here.
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null load manager means the SDK is not ready, so the load fails with
                        // NOT_INITIALIZED instead of calling into it.
                        if (KsAdSDK.getLoadManager() == null) {
                            NameValue adError = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                            fail(adError, adError.name);
                            return;
                        }
                        // adNum(1) asks for a single ad, which matches only element 0 being used
                        // below.
                        KsScene scene = new KsScene.Builder(Long.valueOf(mPlacementId))
                                .adNum(1)
                                .build();
                        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {

                                // The SDK code is mapped to a mediation error, and the formatted
                                // message combines sourceTypeTag with the raw code and message.
                                NameValue adError = Converts.convertErrorCode(code, msg);

                                fail(adError, ValidationUtils.format(sourceTypeTag, "" + StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + msg + StringDecoder.decode("SA==")));
                            }

                            // Left empty; success and no-fill are decided only in
                            // onRewardVideoAdLoad.
                            @Override
                            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                            }

                            @Override
                            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {

                                // A null or empty list is treated as NO_FILL, not as an error from
                                // the SDK.
                                if (adList != null && adList.size() > 0) {

                                    ksRewardVideoAd = adList.get(0);

                                    // hand the loaded ad's eCPM back to the request parameter
                                    if (mBaseAdParameter != null) {
                                        // This is set before succeed, so anything reacting to
                                        // success already sees the value.
                                        mBaseAdParameter.pageIndex = ksRewardVideoAd.getECPM();
                                    }

                                    // The ad is stored first, so isAdLoaded can return true once
                                    // success is reported.
                                    succeed(ksRewardVideoAd);
                                } else {

                                    NameValue adError = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                                    fail(adError, ValidationUtils.format(sourceTypeTag, "" + StringDecoder.decode("SQ==") + adError.name + StringDecoder.decode("TQ==") + adError.value + StringDecoder.decode("SA==")));
                                }
                            }
                        });
                    }
                });
            } catch (Exception exception) {
            }
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            // Returns false for every error.
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD; // DEFAULT: the reward core's style
        }

        @Override
        public BaseAdSource<KsRewardVideoAd> onHulkAdSucceed(KsRewardVideoAd ksRewardVideoAd) {
            // Returns this source itself; the loaded ad is already held in the field.
            return this;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public void show() {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If no usable ad is present, show returns without any callback.
                    if (!isAdLoaded()) {
                        return;
                    }
                    WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                    // Without a live activity the SDK cannot present the ad, so show fails with
                    // NO_ACTIVITY.
                    if (activityWeakReference == null || activityWeakReference.get() == null) {
                        NameValue adError = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                        fail(adError, AdErrorCode.NO_ACTIVITY.errorCode);
                        return;
                    }
                    // The listener is attached before showRewardVideoAd so that start, click and
                    // reward events from this showing are caught.
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onPageDismiss() {
                            notifyAdDismissed();
                        }

                        // Playback errors are not forwarded to the listener.
                        @Override
                        public void onVideoPlayError(int code, int extra) {

                        }

                        @Override
                        public void onVideoPlayEnd() {
                            // Video end is reported as completion, which matches
                            // isVideoCompletionCallbackSupported returning true.
                            doOnVideoCompletion();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onVideoSkipToEnd(long playDuration) {

                        }

                        @Override
                        public void onRewardVerify() {
                            // Reward is granted on the SDK's verification callback with an empty
                            // AdTypeInfo, not on video end.
                            notifyRewarded(new AdTypeInfo());
                        }

                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                        }

                        @Override
                        public void onExtraRewardVerify(int extraRewardType) {

                        }
                    });
                    // notifyCallShowAd runs before the SDK call, so the show attempt is recorded
                    // even if playback never starts.
                    notifyCallShowAd();
                    ksRewardVideoAd.showRewardVideoAd(activityWeakReference.get(), null);
                }
            });
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public void setContentAd(KsRewardVideoAd contentAd) {

        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is made on each call, and its supplier reads the ad field lazily.
            return new AdvertiserCrawlers.KsRewardVideoAdCrawler(() -> Optional.fromNullable(ksRewardVideoAd));
        }

        @Override
        public boolean isAdLoaded() {
            // The ad must exist and also still report isAdEnable, so a stored ad can still count
            // as not loaded.
            return ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable();
        }
    }
}
