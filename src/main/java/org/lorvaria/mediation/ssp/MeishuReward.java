/*
 * Adapts an SSP reward ad loader to the mediation framework's custom-network contract. The outer
 * class is the entry point: init sets up the SSP SDK through MeiShuInit, loadAd creates a
 * MeishuStaticRewardAd and starts it, and destroy passes teardown on to it. The inner source
 * checks the placement id, builds an SspRewardAdLoader (with an ad-set id when one is configured),
 * and loads. On success it stores the ad, reports success, copies offer text and image into the
 * shared load config, and routes SDK click, close, display and reward events into framework
 * notifications. Bidding eCPM reads the stored ad lazily through MeiShuAdBidding, and show does
 * nothing until a load has succeeded.
 */
package org.lorvaria.mediation.ssp;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.IRewardAdEventListener;
import org.lorvaria.ssplib.IRewardAdLoadListener;
import org.lorvaria.ssplib.SspRewardAd;
import org.lorvaria.ssplib.SspRewardAdLoader;

import ad.core.base.BaseAdSource;
import ad.core.base.AdStateListener;
import ad.view.guard.AdLoadConfig;
import app.settings.TextConfig;
import ads.fullscreen.AdTypeInfo;
import app.util.ValidationUtils;
import ads.mediation.core.params.AdStyle;
import app.bidding.loader.BiddingListener;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;

import app.link.route.deeplink.StringDecoder;

/**
 * description: 美数
 */
public class MeishuReward extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    /**
     * Holds only the latest source, because each loadAd replaces it; destroy reaches that one
     * alone.
     */
    public MeishuStaticRewardAd mMeishuStaticRewardAd;

    @Override
    public void destroy() {
        if (mMeishuStaticRewardAd != null) {
            mMeishuStaticRewardAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The SDK is set up through the MeiShuInit singleton after the base class has initialised.
        MeiShuInit.getInstance(context).initSsp();
    }

    @Override
    public boolean isSupport() {
        try {
            // Support depends on whether the named class can be loaded; any Throwable, such as
            // ClassNotFoundException or a linkage error, falls through to false.
            if (Class.forName(StringDecoder.decode("")) != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdLoadConfig baseAdParameter, AdStateListener adLoadListener) {
        // Every call builds a fresh source with its own loader state, so no earlier load result
        // carries over.
        mMeishuStaticRewardAd = new MeishuStaticRewardAd(context, baseAdParameter, adLoadListener);
        mMeishuStaticRewardAd.load();
    }

    public static class MeishuStaticRewardAd extends BaseAdSource<SspRewardAd> {

        public Context mContext;
        public SspRewardAd mRewardAd;
        /**
         * Set true by loadSuccess and false by loadFailed; it stays false until the first callback
         * arrives.
         */
        public boolean isLoaded;

        /**
         * Created in onHulkAdLoad and released in onHulkAdDestroy, so it is null before a load
         * starts.
         */
        public SspRewardAdLoader rewardAdLoader;

        /**
         * The supplier reads mRewardAd each time bidding asks for it, so it gives an absent
         * Optional until loadSuccess has stored an ad.
         */
        public final MeiShuAdBidding bidding = MeiShuAdBidding.of(() -> Optional.fromNullable(mRewardAd), new MeiShuAdBidding.Logger(StringDecoder.decode("")));

        public MeishuStaticRewardAd(Context context, AdLoadConfig baseAdParameter, AdStateListener adLoadListener) {
            super(context, baseAdParameter, adLoadListener);
            this.mContext = context;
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
        public boolean onHulkAdError(NameValue nameValue) {
            return false;
        }

        @Override
        public boolean isVideoCompletionCallbackSupported() {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if (rewardAdLoader != null) {
                rewardAdLoader.destroy();
            }
        }

        @Override
        public void onHulkAdLoad() {
            // A null or empty placement id fails at once with PLACEMENT_EMPTY, and no loader is
            // created.
            if (TextUtils.isEmpty(getPlacementId())) {
                AdErrorCode errorCode = AdErrorCode.PLACEMENT_EMPTY;
                NameValue nameValue = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(nameValue, nameValue.value);

                return;
            }

            // An ad-set id stored in TextConfig under the placement id selects the four-argument
            // loader; a missing or empty value selects the three-argument one.
            String adSetId = TextConfig.getInstance(mContext).getText(getPlacementId());
            if (TextUtils.isEmpty(adSetId)) {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.adType, getPlacementId());
            } else {
                rewardAdLoader = new SspRewardAdLoader(mContext, mBaseAdParameter.adType, getPlacementId(), adSetId);
            }

            loadRewardAd();
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.REWARD;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse bidResult) {
            // Passes this source along with the result so the bidding helper can act on this ad.
            bidding.processBiddingResult(bidResult, this);
        }

        @Override
        public void show() {
            // Before a successful load this is a no-op; otherwise notifyCallShowAd is reported
            // before the SDK is asked to show.
            if (mRewardAd != null) {
                notifyCallShowAd();
                mRewardAd.show();
            }
        }

        @Override
        public BaseAdSource <SspRewardAd> onHulkAdSucceed(SspRewardAd content) {
            // The ad's expiry in milliseconds is copied into the shared load config, where later
            // checks on that config can see it.
            mBaseAdParameter.expireTime = content.getExpireTimeMills();
            return this;
        }

        private void loadRewardAd() {
            rewardAdLoader.load(new IRewardAdLoadListener() {
                @Override
                public void loadFailed(String msg, int code) {
                    isLoaded = false;

                    // MeiShuInit.getErrorCode turns the SDK code and message into the framework
                    // error, and the detail text, built from code and msg, is tagged with
                    // sourceTypeTag.
                    fail(MeiShuInit.getErrorCode(code, msg),
                            ValidationUtils.formatMessage(sourceTypeTag, new StringBuilder(StringDecoder.decode("")).append(code).append(StringDecoder.decode("")).append(msg).append(StringDecoder.decode("")).toString()));
                }

                @Override
                public void loadSuccess(SspRewardAd rewardAd) {
                    isLoaded = true;
                    // The ad is stored before succeed, so any code that succeed triggers, such as
                    // the bidding supplier, can already read it.
                    mRewardAd = rewardAd;

                    succeed(mRewardAd);
                    // Offer metadata is copied only when both the config and the offer exist, and
                    // only after succeed has returned.
                    if (mBaseAdParameter != null && rewardAd.getSspAdOffer() != null) {
                        mBaseAdParameter.title = rewardAd.getSspAdOffer().getAdTitle();
                        mBaseAdParameter.text = rewardAd.getSspAdOffer().adSummary;
                        mBaseAdParameter.mainImageUrl = rewardAd.getSspAdOffer().getAdMainImageUrl();
                    }
                    // Each SDK event maps one-to-one onto a framework notification; the reward
                    // carries a new, empty AdTypeInfo.
                    mRewardAd.setEventListener(new IRewardAdEventListener() {
                        @Override
                        public void onAdClick() {
                            notifyAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            notifyAdDismissed();
                        }

                        @Override
                        public void onAdDisplay() {
                            notifyAdDisplayed();
                        }

                        @Override
                        public void onAdReward() {
                            notifyRewarded(new AdTypeInfo());
                        }
                    });
                }
            });
        }

        @Override
        public boolean isAdLoaded() {
            // Reflects only the load callbacks, not whether the ad has since been shown or closed.
            return isLoaded;
        }

        @Override
        public long getExpiredTime() {
            return 0;
        }

        @Override
        public void setContentAd(SspRewardAd ad) {
        }
    }
}
