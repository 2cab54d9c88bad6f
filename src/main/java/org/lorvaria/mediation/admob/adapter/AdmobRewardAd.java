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

import selvorix.BaseRewardAd;
import selvorix.RewardAdLoadListener;
import selvorix.ActivityLifecycleTracker;
import selvorix.RewardLoadParameter;
import selvorix.HulkAdError;
import selvorix.ManifestUtils;
import selvorix.HulkErrorCode;
import app.link.route.deeplink.StringDecoder;
import selvorix.RewardTerm;
import selvorix.ErrorMessageUtils;
import selvorix.AdStyle;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdmobRewardAd extends BaseCustomNetWork<RewardLoadParameter, RewardAdLoadListener> {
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
                String appId = ManifestUtils.getMetaData(context, APP_ID);
                if (!TextUtils.isEmpty(appId)) {
                    MobileAds.initialize(context, appId);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void loadAd(Context context, final RewardLoadParameter mCustomAdImp, RewardAdLoadListener localExtras) {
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

    public static class AdmobStaticRewardAd extends BaseRewardAd<RewardedAd> {
        public Handler uiHandler;
        public RewardedAd mRewardVideoAd;

        public AdmobStaticRewardAd(Context pContext, RewardLoadParameter pMobBrandBidLoader, RewardAdLoadListener pBidRequester) {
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
        public BaseRewardAd<RewardedAd> onHulkAdSucceed(RewardedAd pRewardedVideoAd) {
            return this;
        }

        @Override
        public boolean onHulkAdError(HulkAdError pBuyerException) {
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
                        WeakReference<Activity> weakReference = ActivityLifecycleTracker.getInstance().getActivity();
                        if (weakReference == null || weakReference.get() == null) {
                            HulkErrorCode bdError8 = HulkErrorCode.ACTIVITY_EMPTY;
                            HulkAdError exception = new HulkAdError(bdError8.code, bdError8.message);
                            fail(exception, exception.errorCode);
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
                                HulkErrorCode hulkErrorCode;
                                switch (errorCode) {
                                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                                        hulkErrorCode = HulkErrorCode.INTERNAL_ERROR;
                                        break;
                                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                                        hulkErrorCode = HulkErrorCode.INVALID_REQUEST;
                                        break;
                                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                                        hulkErrorCode = HulkErrorCode.NETWORK_ERROR;
                                        break;
                                    case AdRequest.ERROR_CODE_NO_FILL:
                                        hulkErrorCode = HulkErrorCode.NO_FILL;
                                        break;
                                    default:
                                        hulkErrorCode = HulkErrorCode.UNSPECIFIED;
                                        break;
                                }
                                HulkAdError buyerException = new HulkAdError(hulkErrorCode.code, hulkErrorCode.message);
                                fail(buyerException, ErrorMessageUtils.buildMessage(sourceTypeTag, (StringDecoder.decode("") + buyerException.errorCode
                                        + StringDecoder.decode("") + buyerException.errorMessage + StringDecoder.decode(""))));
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
                        WeakReference<Activity> weakReference = ActivityLifecycleTracker.getInstance().getActivity();

                        if (weakReference == null || weakReference.get() == null) {
                            HulkErrorCode bdError8 = HulkErrorCode.ACTIVITY_EMPTY;
                            HulkAdError exception = new HulkAdError(bdError8.code, bdError8.message);
                            fail(exception, exception.errorCode);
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
                                RewardTerm rewardBuyer = new RewardTerm();
                                rewardBuyer.setAmount(rewardItem.getAmount());
                                rewardBuyer.setType(rewardItem.getType());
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
    }
}
