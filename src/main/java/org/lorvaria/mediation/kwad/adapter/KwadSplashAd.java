/*
 * Adapts a splash-screen ad network to the mediation core. The outer class initializes the
 * network's SDK through the registry, and only when that succeeds does it create a
 * KwadStaticSplashAd and start its load. The inner class turns the placement id into a position,
 * requests one splash ad, stores it and reports success or failure to its base class. Bidding and
 * the crawler read that stored ad through suppliers. show later puts the ad's view into a
 * container and passes the SDK's interaction events on as clicked, displayed and dismissed
 * notifications.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import ads.splash.base.BaseSplashAd;
import ad.core.base.AdStateListener;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.util.ValidationUtils;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import ads.mediation.core.params.AdStyle;
import app.bidding.loader.BiddingListener;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class KwadSplashAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

    /**
     * Set only in the initialization success callback, so it stays null if loadAd never ran or
     * initialization failed, which is why destroy checks it first.
     */
    public KwadStaticSplashAd mSplashAd;
    public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxPhEGWCYFIA4=");
    public static final boolean DEBUG = false;

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Ch1K");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Ch0=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        AdSdkRegistry.get(KwadInitializer.class).init(context);
    }

    /**
     * Support is judged by loading a class by name. Any Throwable, including linkage errors as
     * well as ClassNotFoundException, yields false.
     */
    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    @Override
    public void loadAd(Context context, AdLoadConfig hulkSplashRequestParameter, AdStateListener customEventListener) {
        // Loading waits for SDK initialization. If initialization fails, no request is made and
        // the listener gets a NOT_INITIALIZED result through onAdReady with a null ad.
        AdSdkRegistry.get(KwadInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                mSplashAd = new KwadStaticSplashAd(context, hulkSplashRequestParameter, customEventListener);
                mSplashAd.load();
            }

            @Override
            public void onFailure() {
                AdErrorCode error = AdErrorCode.NOT_INITIALIZED;
                NameValue nameValue = new NameValue(error.errorCode, error.errorMessage);
                customEventListener.onAdReady(nameValue, null); // onAdLoadFailed: the core's failure answer
            }
        });
    }

    public static class KwadStaticSplashAd extends BaseSplashAd<KsSplashScreenAd> {

        public boolean isAdLoad = false;

        public KsSplashScreenAd splashAd;

        public static final int AD_TIMEOUT = 3000;

        public boolean isAdSkip = false;

        /**
         * The supplier reads splashAd each time it is called, so eCPM queries see the ad stored
         * after a load and an absent value before one.
         */
        public final KwadAdBidding bidding = KwadAdBidding.ofKsSplashScreenAd(()-> Optional.fromNullable(splashAd));

        public KwadStaticSplashAd(Context context, AdLoadConfig hulkSplashRequestParameter, AdStateListener customEventListener) {
            super(context, hulkSplashRequestParameter, customEventListener);
            mContext = context;
        }

        public boolean isAllowAddCache() {
            return true;
        }

        @Override
        public void onHulkAdLoad() {
            long posId;
            try {
                // The placement id must parse as a decimal long. Anything else, including a null
                // id, ends the load here with a PLACEMENT_EMPTY failure and no network request.
                posId = Long.parseLong(mPlacementId);
            } catch (NumberFormatException e) {
                AdErrorCode error = AdErrorCode.PLACEMENT_EMPTY; // PARSE_ERROR: the placement is no number
                NameValue nameValue = new NameValue(error.errorCode, error.errorMessage);
                fail(nameValue, nameValue.name);
                return;
            }
            KsScene scene = new KsScene.Builder(posId).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                    if (ad == null) {
                        AdErrorCode error = AdErrorCode.NO_FILL;
                        NameValue nameValue = new NameValue(error.errorCode, error.errorMessage);
                        fail(nameValue, nameValue.name);
                        return;
                    }
                    // The ad is stored before succeed runs, but isAdLoad is set only after succeed
                    // returns, so isAdLoaded still reads false during the success callback.
                    splashAd = ad;
                    if (mBaseAdParameter != null)
                        mBaseAdParameter.pageIndex = splashAd.getECPM();
                    succeed(ad);
                    isAdLoad = true;
                }

                @Override
                public void onError(int code, String msg) {
                    // The network's code is mapped to a core error for the result, while the
                    // failure detail wraps the raw code and message together with sourceTypeTag.
                    NameValue nameValue = Converts.convertErrorCode(code, msg);
                    fail(nameValue, ValidationUtils.wrapMessage(sourceTypeTag, StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + msg + StringDecoder.decode("SA==")));
                }

                @Override
                public void onRequestResult(int adNumber) {

                }
            });
        }

        @Override
        public boolean isAdLoaded() {
            // Both the flag and the stored ad are needed, so an ad that was set but not yet
            // confirmed through succeed does not count as loaded.
            return isAdLoad && splashAd != null;
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public BaseSplashAd<KsSplashScreenAd> onHulkAdSucceed(KsSplashScreenAd nativeAd) {
            return this;
        }

        @Override
        @NonNull
        public com.google.common.base.Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse BidResult){
            bidding.processBiddingResult(BidResult, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public void show(ViewGroup container) {
            // A null container makes show return at once, without notifying that a show was
            // requested.
            if (null == container) return;

            notifyCallShowAd();
            // Existing children are removed so the splash view, sized MATCH_PARENT below, is the
            // only content of the container.
            container.removeAllViews();
            KsSplashScreenAd.SplashScreenAdInteractionListener listener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                // Each listener keeps its own flag, so after a skip the later onAdShowEnd returns
                // early instead of sending a second dismissal.
                public boolean isSkipClicked = false;

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdShowError(int code, String msg) {
                    // A display error is reported as a dismissal, so the caller still gets an
                    // ending event and can leave the splash.
                    notifyAdDismissed(); // notifyAdSkip: a skipped splash is dismissed
                }

                @Override
                public void onAdShowEnd() {
                    if (isSkipClicked) return;
                    notifyAdDismissed(); // notifyAdTimeOver: a splash whose time is over is dismissed
                }

                @Override
                public void onAdShowStart() {
                    notifyAdDisplayed();
                }

                @Override
                public void onSkippedAd() {
                    isSkipClicked = true;
                    notifyAdDismissed();    // 点击跳过不回调 notifyAdTimeOver, 防止多次调用plaback回调 (notifyAdSkip: dismissed)
                }

                @Override
                public void onDownloadTipsDialogShow() {
                }

                @Override
                public void onDownloadTipsDialogCancel() {
                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            };

            // splashAd is dereferenced here, so show must only be called after a successful load.
            View splashView = splashAd.getView(mContext, listener);
            // When the SDK gives no view, nothing can be displayed, so the ad is reported as
            // dismissed at once and the container stays empty.
            if (splashView == null) {
                notifyAdDismissed(); // notifyAdSkip
                return;
            }
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(splashView);
        }

        @Override
        public void setContentAd(KsSplashScreenAd adData) {
        }

        @Override
        public long getExpiredTime() {
            // Loaded ads expire after three hours: 3 × 60 × 60 × 1000 = 10,800,000 ms.
            return 3 * 60 * 60 * 1000;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call. It reads splashAd through a supplier, so it
            // sees whatever ad is stored at that time.
            return new AdvertiserCrawlers.KsSplashScreenAdCrawler(()-> com.google.common.base.Optional.fromNullable(splashAd));
        }

    }
}
