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

import app.ads.sdk.ad.base.AdEventCallback;
import app.ads.sdk.ad.base.AppConfig;
import app.ad.crawl.base.AdCrawler;
import app.ads.sdk.ad.error.AdError;
import app.ads.splash.AdLoadConfig;
import app.ads.sdk.ad.request.InterstitialRequestParameter;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.sdk.init.AdManager;
import app.ads.sdk.style.AdStyle;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduInterstitialFullScreenAd extends BaseCustomNetWork<InterstitialRequestParameter, AdEventCallback> {
    public static final String TAG =
            StringDecoder.decode("KR9VPkMjC1AxGCgETTAfEh5QIQQABn8gAQ05WicIBAR4MQ==");
    public static final boolean DEBUG = false;
    public BaiduStaticInterstitialAd mBaiduStaticInterstitialAd;

    @Override
    public void destroy() {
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
        AdManager.getInstance(BaiduInitializer.class).preInit(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> aClass = Class.forName(
                    StringDecoder.decode("AgVUew8AA10gQwwFWzQJEkRKMQZPC0k8QycfVTk+AhhcMAM3A10wAiAO"));
            return aClass != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, InterstitialRequestParameter interstitialRequestParameter, AdEventCallback customEventListener) {
        AdManager.getInstance(BaiduInitializer.class).initialize(context,
                new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                mBaiduStaticInterstitialAd = new BaiduStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mBaiduStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                AdError adError = new AdError(AdLoadConfig.INIT_FAILED.code, AdLoadConfig.INIT_FAILED.message);
                customEventListener.onFail(adError, null);
            }
        });
    }

    public static class BaiduStaticInterstitialAd extends AppConfig<FullScreenVideoAd> {
        public final BaiduAdBidding bidding =
                BaiduAdBidding.ofFullScreenVideoAd(() -> Optional.fromNullable(this.mFullScreenVideoAd));
        public final InterstitialRequestParameter requestParameter;
        public FullScreenVideoAd mFullScreenVideoAd;
        public boolean isAdLoaded;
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
                AdError event;
                if (TextUtils.isEmpty(reason)) {
                    event = new AdError(AdLoadConfig.UNKNOWN_ERROR.code, AdLoadConfig.UNKNOWN_ERROR.message);
                } else {
                    event = new AdError(reason,
                            StringDecoder.decode("FARSOwIW"),
                            StringDecoder.decode("Aw4D") + reason,
                            StringDecoder.decode("FARSOwIW"));
                }
                fail(event, ValidationUtils.combine(sourceTypeTag,
                                StringDecoder.decode("SQ==")
                        + event.errorCode + StringDecoder.decode("TQ==") + event.errorMessage + StringDecoder.decode("SA==")));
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
                isAdLoaded = true;
                if (requestParameter != null) {
                    requestParameter.ecpm = mFullScreenVideoAd.getECPMLevel();
                }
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


        public BaiduStaticInterstitialAd(Context mContext, InterstitialRequestParameter requestParameter, AdEventCallback customEventListener) {
            super(mContext, requestParameter, customEventListener);
            this.mContext = mContext;
            this.requestParameter = requestParameter;
        }

        private void loadInteractionAd(String adPlacementId) {
            if (TextUtils.isEmpty(adPlacementId)) {
                AdError event = new AdError(AdLoadConfig.EMPTY_PLACEMENT.code, AdLoadConfig.EMPTY_PLACEMENT.message);
                fail(event, event.errorCode);
                return;
            }
            mFullScreenVideoAd = new FullScreenVideoAd(mContext, adPlacementId, mFullScreenVideoAdListener);
            mFullScreenVideoAd.load();
        }

        private void sendFail() {
            AdError event = new AdError(AdLoadConfig.INIT_FAILED.code, AdLoadConfig.INIT_FAILED.message);
            fail(event, event.errorCode);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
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
            if (mFullScreenVideoAd != null) {
                mFullScreenVideoAd = null;
            }
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                AdError event = new AdError(AdLoadConfig.EMPTY_PLACEMENT.code, AdLoadConfig.EMPTY_PLACEMENT.message);
                fail(event, event.errorCode);
                return;
            }
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FULL_SCREEN;
        }

        @Override
        public boolean onHulkAdError(AdError event) {
            return false;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse bidResult) {
            bidding.processBiddingResult(bidResult, this);
        }

        @Override
        public void show() {
            if (mFullScreenVideoAd != null && isAdLoaded) {
                notifyCallShowAd();
                isAdLoaded = false;
                mFullScreenVideoAd.show();
            }
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        @Override
        public AppConfig<FullScreenVideoAd> onHulkAdSucceed(FullScreenVideoAd baiduAd) {
            this.mFullScreenVideoAd = baiduAd;
            return this;
        }
    }
}
