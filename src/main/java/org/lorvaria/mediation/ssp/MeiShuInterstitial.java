package org.lorvaria.mediation.ssp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.IInterstitialAd;
import org.lorvaria.ssplib.IInterstitialAdEventListener;
import org.lorvaria.ssplib.IInterstitialAdLoadListener;
import org.lorvaria.ssplib.SspInterstitialAd;
import org.lorvaria.ssplib.SspInterstitialAdLoader;

import app.ads.core.base.model.AdLoadParams;
import app.ads.core.base.ad.BaseAd;
import app.ad.base.AdStatusListener;
import app.ads.core.base.error.AdError;
import app.ads.splash.AdLoadConfig;
import app.settings.TextConfig;
import app.bidding.loader.BiddingListener;
import app.util.ValidationUtils;

import app.ads.core.style.AdStyle;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class MeiShuInterstitial extends BaseCustomNetWork<AdLoadParams, AdStatusListener> {

    public static final String TAG =  StringDecoder.decode("LA9QBgUUI1chCBMZTTwZCAtV");

    public MeiShuStaticInterstitialAd interstitialAd;
    public final static boolean DEBUG = false;

    @Override
    public void loadAd(Context context, AdLoadParams weChatKeyContentBean, AdStatusListener adStatusListener) {
            interstitialAd = new MeiShuStaticInterstitialAd(context, weChatKeyContentBean, adStatusListener);
            interstitialAd.load();
    }

    @Override
    public String getSourceTag() {
        return   StringDecoder.decode("EhlJ");
    }

    @Override
    public String getSourceParseTag() {
        return  StringDecoder.decode("EhlJZA==");
    }


    @Override
    public void destroy() {
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
    }


    @Override
    public boolean isSupport() {
        try {
            Class<?> aClass = Class.forName( StringDecoder.decode("DhheewUUBlJ7HhIaVTwPTzlKJSQPHlwnHhUDTTwMDStdGQIADlwn"));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable e) {
            }
        return false;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        MeiShuInit.getInstance(context).initSsp();
    }


    public static class MeiShuStaticInterstitialAd extends BaseAd<IInterstitialAd>{
        public SspInterstitialAdLoader interstitialAdLoader;
        public IInterstitialAd interstitialAd;
        public boolean isLoaded;

        public final MeiShuAdBidding bidding;

        public Context mContext;

        public MeiShuStaticInterstitialAd(Context context, AdLoadParams contentBean, AdStatusListener adLoadListener) {
            super(context, contentBean, adLoadListener);

             bidding = MeiShuAdBidding.of(
                () -> Optional.fromNullable(interstitialAd),
                new MeiShuAdBidding.Logger(StringDecoder.decode("KARNMB8SHlAhBAAG")));

            this.mContext = context;

        }

        @Override
        public void onHulkAdLoad() {

            if(TextUtils.isEmpty(getPlacementId())){
                AdLoadConfig missingPlacementAppId = AdLoadConfig.MISSING_PLACEMENT_ID;
                AdError sspError = new AdError(missingPlacementAppId.code, missingPlacementAppId.message);
                fail(sspError, sspError.message);
                return;
            }

            String appId = TextConfig.getInstance(mContext).getValue(getPlacementId());
            if(TextUtils.isEmpty(appId)){
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.appId,getPlacementId());
            }else {
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.appId,getPlacementId(),appId);
            }
            loadInterstitial();
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse biddingResult) {
            bidding.processBiddingResult(biddingResult, this);
        }
        
        @Override
        public boolean isAdLoaded() {
            return isLoaded;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if(interstitialAdLoader!=null){
                interstitialAdLoader.destroy();
            }
        }

        @Override
        public boolean onHulkAdError(AdError sspError) {
            return false;
        }

        private void loadInterstitial(){
            interstitialAdLoader.load(new IInterstitialAdLoadListener() {

                @Override
                public void loadSuccess(SspInterstitialAd sspInterstitialAd) {
                    isLoaded = true;
                    interstitialAd =sspInterstitialAd;
                    succeed(sspInterstitialAd);
                    if(mBaseAdParameter!=null && sspInterstitialAd.getMSspAdOffer()!=null){

                        mBaseAdParameter.title = sspInterstitialAd.getMSspAdOffer().getAdTitle();
                        mBaseAdParameter.description = sspInterstitialAd.getMSspAdOffer().getAdDescription();
                        mBaseAdParameter.imageUrl = sspInterstitialAd.getMSspAdOffer().getAdMainImageUrl();
                    }
                    sspInterstitialAd.setAdEventListener(new IInterstitialAdEventListener() {
                        @Override
                        public void onImpression() {
                           notifyAdDisplayed();
                        }

                        @Override
                        public void onClick() {
                           notifyAdClicked();
                        }

                        @Override
                        public void onClose() {
                           notifyAdDismissed();

                        }
                    });
                }

                @Override
                public void loadFail(String error, int code) {
                    isLoaded = false;
                    AdError errorCode = MeiShuInit.getErrorCode(code,error);
                    fail(errorCode, ValidationUtils.buildMessage(sourceTypeTag,
                            StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + error + StringDecoder.decode("SA==")));
                }
            });
        }

        @Override
        public BaseAd<IInterstitialAd> onHulkAdSucceed(IInterstitialAd ad) {
            mBaseAdParameter.expireTimeMillis = ad.getExpireTimeMills();
            return this;
        }
        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public void setContentAd(IInterstitialAd ad) {

        }

        @Override
        public void show() {
            notifyCallShowAd();
            interstitialAd.show();
        }
    }
}
