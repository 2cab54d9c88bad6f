package org.lorvaria.mediation.admob.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AdLoadConfig;
import ads.fullscreen.AdTypeInfo;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.MetaDataReader;
import app.ads.splash.NameValue;
import app.link.route.deeplink.StringDecoder;
import app.util.ValidationUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdmobRewardAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public final static String TAG = StringDecoder.decode("");
    public static final String APP_ID = StringDecoder.decode("");

    public AdmobStaticRewardAd admobStaticRewardAd;

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }


    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }


    @Override
    public void init(Context context) {
        super.init(context);
        if (isSupport()) {
            try {
                String appId = MetaDataReader.getMetaData(context, APP_ID);
                if (!TextUtils.isEmpty(appId)) {
                    MobileAds.initialize(context, appId);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void loadAd(Context context, final AdLoadConfig mCustomAdImp, AdStateListener localExtras) {
        admobStaticRewardAd = new AdmobStaticRewardAd(context, mCustomAdImp, localExtras);
        admobStaticRewardAd.load();
    }

    @Override
    public void destroy() {
        if (admobStaticRewardAd != null) {
            admobStaticRewardAd.destroy();
        }
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(""));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static class AdmobStaticRewardAd extends BaseAdSource<RewardedAd> {
        public Handler uiHandler;
        public RewardedAd mRewardVideoAd;

        public AdmobStaticRewardAd(Context pContext, AdLoadConfig pMobBrandBidLoader, AdStateListener pBidRequester) {
            super(pContext, pMobBrandBidLoader, pBidRequester);
            uiHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void setContentAd(RewardedAd pRewardedVideoAd) {
        }

        @Override
        public boolean isAdLoaded() {
            return mRewardVideoAd != null && mRewardVideoAd.isLoaded();
        }

        @Override
        public BaseAdSource<RewardedAd> onHulkAdSucceed(RewardedAd pRewardedVideoAd) {
            return this;
        }

        @Override
        public boolean onHulkAdError(NameValue pBuyerException) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public void onHulkAdLoad() {
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                        if (weakReference == null || weakReference.get() == null) {
                            AdErrorCode bdError8 = AdErrorCode.NO_ACTIVITY;
                            NameValue exception = new NameValue(bdError8.errorCode, bdError8.errorMessage);
                            fail(exception, exception.name);
                            return;
                        }
                        mRewardVideoAd = new RewardedAd(weakReference.get(), mPlacementId);
                        AdRequest.Builder builder = new AdRequest.Builder();
                        final RewardedAdLoadCallback rewardedAdLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                super.onRewardedAdLoaded();
                                succeed(mRewardVideoAd);
                            }

                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                super.onRewardedAdFailedToLoad(errorCode);
                                AdErrorCode hulkErrorCode;
                                switch (errorCode) {
                                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                        hulkErrorCode = AdErrorCode.LOAD_FAILED;
                                        break;
                                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                        hulkErrorCode = AdErrorCode.REQUEST_ERROR;
                                        break;
                                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                        hulkErrorCode = AdErrorCode.NETWORK_ERROR;
                                        break;
                                    case AdRequest.ERROR_CODE_NO_FILL:
                                        hulkErrorCode = AdErrorCode.NO_FILL;
                                        break;
                                    default:
                                        hulkErrorCode = AdErrorCode.LOAD_FAILED;
                                        break;
                                }
                                NameValue buyerException = new NameValue(hulkErrorCode.errorCode, hulkErrorCode.errorMessage);
                                fail(buyerException, ValidationUtils.format(sourceTypeTag, (StringDecoder.decode("") + buyerException.name
                                        + StringDecoder.decode("") + buyerException.value + StringDecoder.decode(""))));
                            }
                        };
                        mRewardVideoAd.loadAd(builder.build(), rewardedAdLoadCallback);
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public void show() {
            try {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRewardVideoAd == null || !mRewardVideoAd.isLoaded()) {
                            return;
                        }
                        WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();

                        if (weakReference == null || weakReference.get() == null) {
                            AdErrorCode bdError8 = AdErrorCode.NO_ACTIVITY;
                            NameValue exception = new NameValue(bdError8.errorCode, bdError8.errorMessage);
                            fail(exception, exception.name);
                            return;
                        }
                        RewardedAdCallback rewardedAdCallback = new RewardedAdCallback() {
                            @Override
                            public void onRewardedAdOpened() {
                                super.onRewardedAdOpened();
                                notifyAdDisplayed();
                            }

                            @Override
                            public void onRewardedAdClosed() {
                                super.onRewardedAdClosed();
                                notifyAdDismissed();
                            }

                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                super.onUserEarnedReward(rewardItem);
                                // The build's reward record (AdTypeInfo) keeps no amount or type, so the item's are not copied.
                                AdTypeInfo rewardBuyer = new AdTypeInfo();
                                notifyRewarded(rewardBuyer);
                            }
                        };
                        mRewardVideoAd.show(weakReference.get(), rewardedAdCallback);
                    }
                });
            } catch (Exception e) {
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD;
        }

        /** The reward base of another version answered this for its adapters: the SDK reports no video end, only the reward. */
        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return false;
        }
    }
}
