/*
 * Adapts the ssplib interstitial SDK to the mediation framework's network and ad-source types.
 * loadAd builds a fresh MeiShuStaticInterstitialAd and starts it, and the load work continues in
 * onHulkAdLoad. That method checks the placement ID, builds an SspInterstitialAdLoader with or
 * without an app ID, and calls loadInterstitial. The load listener stores the SDK ad, marks it
 * loaded and reports success. It then maps the SDK's impression, click and close events onto the
 * framework's notify calls. Bidding reads the stored ad lazily through MeiShuAdBidding, so a price
 * exists only once a load has succeeded, and show depends on that same stored ad.
 */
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

import ad.view.guard.AdLoadConfig;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import app.ads.splash.NameValue;
import ads.mediation.core.base.common.AdErrorCode;
import app.settings.TextConfig;
import app.bidding.loader.BiddingListener;
import app.util.ValidationUtils;

import ads.mediation.core.params.AdStyle;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class MeiShuInterstitial extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

    public static final String TAG =  StringDecoder.decode("LA9QBgUUI1chCBMZTTwZCAtV");

    /**
     * Every loadAd call replaces this, and destroy only reaches the most recent instance.
     */
    public MeiShuStaticInterstitialAd interstitialAd;
    public final static boolean DEBUG = false;

    @Override
    public void loadAd(Context context, AdLoadConfig weChatKeyContentBean, AdStateListener adStatusListener) {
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
        // Null when destroy is called before any loadAd.
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
    }


    @Override
    public boolean isSupport() {
        // Support depends only on whether the SDK class can be loaded by name. Catching Throwable
        // also covers linkage errors, not just ClassNotFoundException, and any of them yields
        // false.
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
        // The base init runs first, then the SDK is initialised through the MeiShuInit singleton
        // for this context.
        MeiShuInit.getInstance(context).initSsp();
    }


    /**
     * Wraps one load attempt. The SDK loader and the loaded ad live here, along with a bidding
     * helper bound to this instance.
     */
    public static class MeiShuStaticInterstitialAd extends AdBase<IInterstitialAd>{
        public SspInterstitialAdLoader interstitialAdLoader;
        public IInterstitialAd interstitialAd;
        /**
         * Set to true on loadSuccess and false on loadFail, and returned as-is by isAdLoaded.
         */
        public boolean isLoaded;

        public final MeiShuAdBidding bidding;

        public Context mContext;

        public MeiShuStaticInterstitialAd(Context context, AdLoadConfig contentBean, AdStateListener adLoadListener) {
            super(context, contentBean, adLoadListener);

             // The lambda reads the interstitialAd field each time it is called, not its value
             // now. That field is null until loadSuccess, so eCPM stays absent until then.
             bidding = MeiShuAdBidding.of(
                () -> Optional.fromNullable(interstitialAd),
                new MeiShuAdBidding.Logger(StringDecoder.decode("KARNMB8SHlAhBAAG")));

            this.mContext = context;

        }

        @Override
        public void onHulkAdLoad() {

            // Without a placement ID the load fails at once with PLACEMENT_EMPTY and no loader is
            // created, which is why onHulkAdDestroy null-checks the loader.
            if(TextUtils.isEmpty(getPlacementId())){
                AdErrorCode missingPlacementAppId = AdErrorCode.PLACEMENT_EMPTY;
                NameValue sspError = new NameValue(missingPlacementAppId.errorCode, missingPlacementAppId.errorMessage);
                fail(sspError, sspError.value);
                return;
            }

            // An app ID stored under the placement ID picks the four-argument loader constructor.
            // An empty or missing one uses the constructor without it.
            String appId = TextConfig.getInstance(mContext).getText(getPlacementId());
            if(TextUtils.isEmpty(appId)){
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.adType,getPlacementId());
            }else {
                interstitialAdLoader = new SspInterstitialAdLoader(mContext, mBaseAdParameter.adType,getPlacementId(),appId);
            }
            loadInterstitial();
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse biddingResult) {
            // Auction results are handed to the shared bidding helper, with this instance as the
            // ad to match.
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
            // The loader is null when onHulkAdLoad returned early for a missing placement.
            if(interstitialAdLoader!=null){
                interstitialAdLoader.destroy();
            }
        }

        @Override
        public boolean onHulkAdError(NameValue sspError) {
            return false;
        }

        private void loadInterstitial(){
            interstitialAdLoader.load(new IInterstitialAdLoadListener() {

                @Override
                public void loadSuccess(SspInterstitialAd sspInterstitialAd) {
                    // The loaded flag and the stored ad are set before succeed, so anything
                    // succeed triggers already sees a loaded ad and can read its bid price.
                    isLoaded = true;
                    interstitialAd =sspInterstitialAd;
                    succeed(sspInterstitialAd);
                    // Both the parameter object and the SDK offer may be null. Title, summary and
                    // main image URL are copied only when both exist.
                    if(mBaseAdParameter!=null && sspInterstitialAd.getMSspAdOffer()!=null){

                        mBaseAdParameter.title = sspInterstitialAd.getMSspAdOffer().getAdTitle();
                        mBaseAdParameter.text = sspInterstitialAd.getMSspAdOffer().adSummary;
                        mBaseAdParameter.mainImageUrl = sspInterstitialAd.getMSspAdOffer().getAdMainImageUrl();
                    }
                    // SDK lifecycle events map one-to-one onto displayed, clicked and dismissed
                    // notifications.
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
                    // MeiShuInit converts the SDK's numeric code and text into the framework's
                    // error pair. The message passed with it combines sourceTypeTag, the code and
                    // the error text.
                    NameValue errorCode = MeiShuInit.getErrorCode(code,error);
                    fail(errorCode, ValidationUtils.buildMessage(sourceTypeTag,
                            StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + error + StringDecoder.decode("SA==")));
                }
            });
        }

        @Override
        public BaseAdSource<IInterstitialAd> onHulkAdSucceed(IInterstitialAd ad) {
            // The expiry reported by the SDK ad is copied into the shared parameters, then this
            // source is returned as the result.
            mBaseAdParameter.expireTime = ad.getExpireTimeMills();
            return this;
        }
        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public boolean isBiddingSupported() {
            // Returning true makes this source take part in bidding, with its price coming from
            // getBiddingECPM.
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
            // This needs a prior loadSuccess, because interstitialAd is null until then. The
            // framework is notified before the SDK show call.
            interstitialAd.show();
        }
    }
}
