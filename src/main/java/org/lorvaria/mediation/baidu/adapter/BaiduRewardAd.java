/*
 * Adapts the SDK's RewardVideoAd to the mediation core's custom-network contract. loadAd first
 * asks the registered BaiduInitializer to initialize the SDK. On success it builds a
 * BaiduStaticRewardAd and starts its load; on failure it reports NOT_INITIALIZED to the listener.
 * The inner source checks the placement id and ad size, then creates a RewardVideoAd wired to its
 * own listener object. It treats the ad as ready only when the video download succeeds, at which
 * point it stores the eCPM level as bid info. The bidding helper and the advertiser crawler read
 * the shared mRewardVideoAd field lazily, and isAdLoad limits show to one play per successful
 * load.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.bidding.loader.BiddingListener;
import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AdLoadConfig;
import ads.fullscreen.AdTypeInfo;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduRewardAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final String TAG = StringDecoder.decode("KR9VPkMjC1AxGDMPTjQfBStd");
    public static final boolean DEBUG = false;

    /**
     * Set only inside the initializer's success callback, so it stays null if initialization fails
     * or has not finished; destroy checks for that.
     */
    public BaiduStaticRewardAd mBaiduStaticRewardAd;

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Aw4=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Aw5L");
    }

    @Override
    public void loadAd(@NonNull Context context, @NonNull final AdLoadConfig rewardRequestParameter,
                          @NonNull final AdStateListener customEventListener) {
        AdSdkRegistry.get(BaiduInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                mBaiduStaticRewardAd = new BaiduStaticRewardAd(context, rewardRequestParameter, customEventListener);
                mBaiduStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                // A failed SDK initialization never creates a source, so the failure goes straight
                // to the caller's listener with a null ad.
                final NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdReady(error, null); // onLoadFailed: the core's failure answer
            }
        });
    }

    @Override
    public void init(Context context) {
        super.init(context);
        AdSdkRegistry.get(BaiduInitializer.class).init(context);
    }

    // Supported only when the SDK class can be found on the classpath
    @Override
    public boolean isSupport() {
        try {
            // Any Throwable, including ClassNotFoundException or a linkage error, falls through to
            // false, so a missing SDK disables the network rather than crashing.
            final Class<?> clazz = Class.forName(StringDecoder.decode("AgVUew8AA10gQwwFWzQJEkRKMQZPC0k8QzMPTjQfBTxQMQgOK10="));
            return clazz != null;
        } catch (Throwable ignore) {
        }
        return false;
    }
    @Override
    public void destroy() {
        if(mBaiduStaticRewardAd != null) {
            mBaiduStaticRewardAd.destroy();
        }
    }

    public static class BaiduStaticRewardAd extends BaseAdSource<RewardVideoAd> {
        public RewardVideoAd mRewardVideoAd;
        public final AdLoadConfig requestParameter;
        public boolean isAdLoad = false;
        /**
         * The supplier reads mRewardVideoAd at each call, so it yields absent until loadRewardAd
         * creates the ad and afterwards follows any later replacement.
         */
        public final BaiduAdBidding bidding = BaiduAdBidding.ofRewardVideoAd(() -> Optional.fromNullable(mRewardVideoAd));

        public BaiduStaticRewardAd(Context context,
                                   @NonNull AdLoadConfig rewardRequestParameter,
                                   @NonNull AdStateListener customEventListener) {
            super(context, rewardRequestParameter, customEventListener);
            this.mContext = context;
            this.requestParameter = rewardRequestParameter;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                final NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }
            // Cleared before every load so a ready flag left from a previous ad cannot make
            // isAdLoaded true while the new request is pending.
            isAdLoad = false;
            this.loadRewardAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD; // DEFAULT: the reward core's style
        }

        private void loadRewardAd(String placementId) {
            // Without an ad size the request fails before any SDK object is created, leaving
            // mRewardVideoAd unchanged.
            if (mAdSize == null) {
                final NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage); // AD_SIZE_EMPTY
                fail(error, error.name);
                return;
            }
            // The listener is the field declared below; field initializers run before the
            // constructor body, so it is already set when this runs.
            mRewardVideoAd = new RewardVideoAd(mContext, placementId, rewardVideoAdListener, false);
            mRewardVideoAd.load();
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return true;
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public void show() {
            // Showing needs both an ad and a completed video download; a call before that, or a
            // second call after a show, does nothing.
            if (mRewardVideoAd != null && isAdLoad) {
                notifyCallShowAd();
                mRewardVideoAd.show();
                // Cleared after showing so the same ad plays at most once; isAdLoaded reports
                // false until the next download succeeds.
                isAdLoad = false;
            }
        }

        @Override
        public void setContentAd(RewardVideoAd rewardVideoAd) {
        }

        @Override
        public BaseAdSource<RewardVideoAd> onHulkAdSucceed(RewardVideoAd rewardVideoAd) {
            mRewardVideoAd = rewardVideoAd;
            return this;
        }

        // One hour
        @Override
        public long getExpiredTime() {
            // Milliseconds: 60 min × 60 s × 1000 ms = 3,600,000.
            return 3600000L;
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
        }

        public RewardVideoAd.RewardVideoAdListener rewardVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void playCompletion() {
                doOnVideoCompletion();
            }

            @Override
            public void onAdShow() {
                notifyAdDisplayed();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            @Override
            public void onAdFailed(String reason) {
                final NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                // The detail string joins sourceTypeTag with the SDK's reason, while the error
                // code is always LOAD_FAILED.
                fail(error, ValidationUtils.format(sourceTypeTag, reason));
            }

            @Override
            public void onAdClose(float v) {
                notifyAdDismissed();
            }

            // Readiness is not signalled here; success waits for onVideoDownloadSuccess, so a
            // loaded but undownloaded video is not reported as ready.
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdSkip(float v) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                // Set before succeed so anything reacting to success already sees isAdLoaded as
                // true.
                isAdLoad = true;
                if (requestParameter != null) {
                    requestParameter.bidInfo = mRewardVideoAd.getECPMLevel(); // ecpm: the request's bid information
                }
                succeed(mRewardVideoAd);

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onRewardVerify(boolean b) {
                // The verify flag b is not consulted, so every verify callback reports a reward
                // with a fresh AdTypeInfo.
                notifyRewarded(new AdTypeInfo());
            }
        };

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse result) {
            // Handling of the bidding outcome is delegated to the shared helper, which reaches the
            // ad through the supplier given in the bidding field.
            bidding.processBiddingResult(result, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, reading the ad through the same lazy supplier
            // pattern as bidding, so it sees absent before any load.
            return new AdvertiserCrawlers.RewardVideoAdCrawler(() -> Optional.fromNullable(mRewardVideoAd));
        }

    }
}
