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
import hulk.ads.sdk.custom.base.AdEventCallback;
import hulk.ads.sdk.custom.base.AppConfig;
import app.ad.crawl.base.AdCrawler;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import hulk.ads.sdk.custom.params.RewardRequestParameter;
import app.ads.sdk.AdInitializer;
import hulk.ads.sdk.init.AdManager;
import hulk.ads.sdk.reward.Album;
import hulk.ads.sdk.style.AdStyle;
import hulk.ads.sdk.util.ProgressCallback;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduRewardAd extends BaseCustomNetWork<RewardRequestParameter, AdEventCallback> {
    public static final String TAG = StringDecoder.decode("KR9VPkMjC1AxGDMPTjQfBStd");
    public static final boolean DEBUG = false;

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
    public void loadAd(@NonNull Context context, @NonNull final RewardRequestParameter rewardRequestParameter,
                          @NonNull final AdEventCallback customEventListener) {
        AdManager.getInstance(BaiduInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                mBaiduStaticRewardAd = new BaiduStaticRewardAd(context, rewardRequestParameter, customEventListener);
                mBaiduStaticRewardAd.load();
            }

            @Override
            public void onFailure() {
                final NameValue error = new NameValue(AdLoadConfig.INIT_FAILED.code, AdLoadConfig.INIT_FAILED.message);
                customEventListener.onLoadFailed(error, null);
            }
        });
    }

    @Override
    public void init(Context context) {
        super.init(context);
        AdManager.getInstance(BaiduInitializer.class).init(context);
    }

    // Supported only when the SDK class can be found on the classpath
    @Override
    public boolean isSupport() {
        try {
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

    public static class BaiduStaticRewardAd extends AppConfig<RewardVideoAd> {
        public RewardVideoAd mRewardVideoAd;
        public final RewardRequestParameter requestParameter;
        public boolean isAdLoad = false;
        public final BaiduAdBidding bidding = BaiduAdBidding.ofRewardVideoAd(() -> Optional.fromNullable(mRewardVideoAd));

        public BaiduStaticRewardAd(Context context,
                                   @NonNull RewardRequestParameter rewardRequestParameter,
                                   @NonNull AdEventCallback customEventListener) {
            super(context, rewardRequestParameter, customEventListener);
            this.mContext = context;
            this.requestParameter = rewardRequestParameter;
        }

        @Override
        public void onHulkAdLoad() {
            if (TextUtils.isEmpty(mPlacementId)) {
                final NameValue error = new NameValue(AdLoadConfig.PLACEMENT_ID_EMPTY.code, AdLoadConfig.PLACEMENT_ID_EMPTY.message);
                fail(error, error.key);
                return;
            }
            isAdLoad = false;
            this.loadRewardAd(mPlacementId);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DEFAULT;
        }

        private void loadRewardAd(String placementId) {
            if (mAdSize == null) {
                final NameValue error = new NameValue(AdLoadConfig.AD_SIZE_EMPTY.code, AdLoadConfig.AD_SIZE_EMPTY.message);
                fail(error, error.key);
                return;
            }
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
            if (mRewardVideoAd != null && isAdLoad) {
                notifyCallShowAd();
                mRewardVideoAd.show();
                isAdLoad = false;
            }
        }

        @Override
        public void setContentAd(RewardVideoAd rewardVideoAd) {
        }

        @Override
        public AppConfig<RewardVideoAd> onHulkAdSucceed(RewardVideoAd rewardVideoAd) {
            mRewardVideoAd = rewardVideoAd;
            return this;
        }

        // One hour
        @Override
        public long getExpiredTime() {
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
                final NameValue error = new NameValue(AdLoadConfig.AD_FAILED.code, AdLoadConfig.AD_FAILED.message);
                fail(error, ProgressCallback.format(sourceTypeTag, reason));
            }

            @Override
            public void onAdClose(float v) {
                notifyAdDismissed();
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdSkip(float v) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                isAdLoad = true;
                if (requestParameter != null) {
                    requestParameter.ecpm = mRewardVideoAd.getECPMLevel();
                }
                succeed(mRewardVideoAd);

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onRewardVerify(boolean b) {
                notifyRewarded(new Album());
            }
        };

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse result) {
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
            return new AdvertiserCrawlers.RewardVideoAdCrawler(() -> Optional.fromNullable(mRewardVideoAd));
        }

    }
}
