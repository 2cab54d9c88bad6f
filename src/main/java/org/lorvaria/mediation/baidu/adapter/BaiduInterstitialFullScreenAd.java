/*
 * Adapts the Baidu full-screen video SDK to the mediation core as an interstitial network. The
 * outer class reports support by whether an SDK class can be loaded. It starts the Baidu
 * initializer, and once initialization succeeds it builds and loads a BaiduStaticInterstitialAd;
 * if initialization fails, the listener gets NOT_INITIALIZED. The inner class creates a
 * FullScreenVideoAd for the placement and turns its SDK callbacks into the base class's notify,
 * succeed and fail calls. It also records the eCPM level into the request on load and routes
 * bidding results through a BaiduAdBidding helper.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.google.common.base.Optional;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import app.ad.crawl.base.AdCrawler;
import app.ads.splash.NameValue;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduInterstitialFullScreenAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final String TAG =
            StringDecoder.decode("KR9VPkMjC1AxGCgETTAfEh5QIQQABn8gAQ05WicIBAR4MQ==");
    public static final boolean DEBUG = false;
    /**
     * Assigned only in loadAd's success callback, so it stays null until an initialization has
     * succeeded.
     */
    public BaiduStaticInterstitialAd mBaiduStaticInterstitialAd;

    @Override
    public void destroy() {
        // The null check covers destroy being called before any load has finished initializing.
        if (mBaiduStaticInterstitialAd != null) {
            mBaiduStaticInterstitialAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Aw5fIw==");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Aw4=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        AdSdkRegistry.get(BaiduInitializer.class).init(context); // preInit: the network's start
    }

    @Override
    public boolean isSupport() {
        try {
            // Support means the named class can be loaded; any Throwable, including linkage errors
            // as well as a missing class, yields false.
            Class<?> aClass = Class.forName(
                    StringDecoder.decode("AgVUew8AA10gQwwFWzQJEkRKMQZPC0k8QycfVTk+AhhcMAM3A10wAiAO"));
            return aClass != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdLoadConfig interstitialRequestParameter, AdStateListener customEventListener) {
        // Initialization reports back through the callback, so the inner ad is built only after
        // onSuccess; until then mBaiduStaticInterstitialAd holds null or the previous ad.
        AdSdkRegistry.get(BaiduInitializer.class).initialize(context,
                new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                mBaiduStaticInterstitialAd = new BaiduStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mBaiduStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // No inner ad is created on this path; the listener receives the error paired with
                // a null ad.
                NameValue adError = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdReady(adError, null); // onFail: the core's failure answer
            }
        });
    }

    public static class BaiduStaticInterstitialAd extends AdBase<FullScreenVideoAd> {
        /**
         * The supplier reads mFullScreenVideoAd each time it is asked, so the helper sees the
         * current SDK ad, or absent before a load or after onHulkAdDestroy.
         */
        public final BaiduAdBidding bidding =
                BaiduAdBidding.ofFullScreenVideoAd(() -> Optional.fromNullable(this.mFullScreenVideoAd));
        public final AdLoadConfig requestParameter;
        public FullScreenVideoAd mFullScreenVideoAd;
        public boolean isAdLoaded;
        /**
         * One listener instance serves every FullScreenVideoAd this object creates across repeated
         * loads.
         */
        public FullScreenVideoAd.FullScreenVideoAdListener mFullScreenVideoAdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            /**
             * 广告点击
             */
            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            /**
             * 广告关闭
             */
            @Override
            public void onAdClose(float progress) {
                notifyAdDismissed();
            }

            @Override
            public void onAdFailed(String reason) {
                NameValue event;
                // A null or empty reason falls back to the generic LOAD_FAILED code; otherwise the
                // SDK's reason text becomes the event name.
                if (TextUtils.isEmpty(reason)) {
                    event = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                } else {
                    event = new NameValue(reason,
                            StringDecoder.decode("FARSOwIW"),
                            StringDecoder.decode("Aw4D") + reason,
                            StringDecoder.decode("FARSOwIW"));
                }
                // The second argument to fail is a message built from sourceTypeTag plus the
                // event's name and value, joined by decoded separators.
                fail(event, ValidationUtils.combine(sourceTypeTag,
                                StringDecoder.decode("SQ==")
                        + event.name + StringDecoder.decode("TQ==") + event.value + StringDecoder.decode("SA==")));
            }

            /**
             * 视频缓存成功
             */
            @Override
            public void onVideoDownloadSuccess() {
            }

            /**
             * 视频缓存失败
             */
            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void playCompletion() {
                doOnVideoCompletion();
            }

            @Override
            public void onAdLoaded() {
                // The flag is set before succeed so that show can run as soon as the success is
                // reported.
                isAdLoaded = true;
                // With a null request the bid information is skipped, but the load still succeeds.
                if (requestParameter != null) {
                    requestParameter.bidInfo = mFullScreenVideoAd.getECPMLevel(); // ecpm: the request's bid information
                }
                // The base class hands this ad back through onHulkAdSucceed, which stores it into
                // mFullScreenVideoAd again.
                succeed(mFullScreenVideoAd);
            }

            /**
             * 广告曝光
             */
            @Override
            public void onAdShow() {
                notifyAdDisplayed();

            }

            /**
             * 广告跳过
             */
            @Override
            public void onAdSkip(float progress) {
            }
        };


        public BaiduStaticInterstitialAd(Context mContext, AdLoadConfig requestParameter, AdStateListener customEventListener) {
            super(mContext, requestParameter, customEventListener);
            // mContext is assigned here as well as being passed to super, and loadInteractionAd
            // builds the SDK ad from it.
            this.mContext = mContext;
            this.requestParameter = requestParameter;
        }

        private void loadInteractionAd(String adPlacementId) {
            if (TextUtils.isEmpty(adPlacementId)) {
                NameValue event = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(event, event.name);
                return;
            }
            // Each load builds a new SDK ad and replaces the reference, and with it what the
            // bidding and crawler suppliers see.
            mFullScreenVideoAd = new FullScreenVideoAd(mContext, adPlacementId, mFullScreenVideoAdListener);
            mFullScreenVideoAd.load();
        }

        private void sendFail() {
            NameValue event = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
            fail(event, event.name);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // Each call returns a new crawler whose supplier reads the field lazily, so it
            // reflects whatever ad is current when it runs.
            return new AdvertiserCrawlers.FullScreenVideoAdCrawler(() -> Optional.fromNullable(mFullScreenVideoAd));
        }

        @Override
        @NonNull
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }


        @Override
        public void setContentAd(FullScreenVideoAd fullScreenVideoAd) {

        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public void onHulkAdDestroy() {
            // Only the reference is cleared; isAdLoaded is left unchanged, but show also requires
            // a non-null ad, so nothing is shown.
            if (mFullScreenVideoAd != null) {
                mFullScreenVideoAd = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            // An empty placement fails here before isAdLoaded is reset, so an earlier loaded state
            // survives this failure.
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValue event = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(event, event.name);
                return;
            }
            // Clearing the flag before loading keeps show from firing while the new request is
            // still in flight.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL; // FULL_SCREEN: a full-screen interstitial
        }

        @Override
        public boolean onHulkAdError(NameValue event) {
            return false;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse bidResult) {
            // Passing this lets the helper act on this ad with the outcome of the bid.
            bidding.processBiddingResult(bidResult, this);
        }

        @Override
        public void show() {
            // Without a loaded ad this is a silent no-op; no failure is reported to the listener.
            if (mFullScreenVideoAd != null && isAdLoaded) {
                notifyCallShowAd();
                // The flag is cleared before the SDK show, so a second show call does nothing
                // until onAdLoaded sets it again.
                isAdLoaded = false;
                mFullScreenVideoAd.show();
            }
        }

        @Override
        public long getExpiredTime() {
            // The expiry window in milliseconds: 30 × 60 × 1000 = 1,800,000, which is thirty
            // minutes.
            return 30 * 60 * 1000;
        }

        @Override
        public BaseAdSource<FullScreenVideoAd> onHulkAdSucceed(FullScreenVideoAd baiduAd) {
            this.mFullScreenVideoAd = baiduAd;
            return this;
        }
    }
}
