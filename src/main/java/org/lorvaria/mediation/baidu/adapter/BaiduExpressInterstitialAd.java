/*
 * Adapts the Baidu SDK's express interstitial ad to the mediation core. loadAd first asks the
 * registered BaiduInitializer to initialize the SDK, and only when that succeeds does it create a
 * BaiduStaticExpressInterstitialAd and call load(). The inner class builds the SDK ad in
 * loadInteractionAd and turns SDK listener callbacks into succeed, fail and notify calls. The flag
 * isAdLoaded is shared between load and show, allowing at most one show per load. The adIdentity
 * returned when the ad is shown routes later click, close and exposure events back through
 * CarrierForDialog.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.activity.CarrierForDialog;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.util.ValidationUtils;
import ads.mediation.core.params.AdStyle;
import app.bidding.loader.BiddingListener;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduExpressInterstitialAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    /**
     * Holds the inner ad made on the latest successful initialization, and stays null until then,
     * which is why destroy checks it.
     */
    public BaiduStaticExpressInterstitialAd mBaiduStaticExpressInterstitialAd;

    @Override
    public void loadAd(Context context, final AdLoadConfig interstitialRequestParameter, final AdStateListener customEventListener) {
        // Initialization reports back through a callback, so the inner ad is created, and load()
        // is called, only inside onSuccess.
        AdSdkRegistry.get(BaiduInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                mBaiduStaticExpressInterstitialAd = new BaiduStaticExpressInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mBaiduStaticExpressInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                // On init failure no inner ad is made, and the listener gets NOT_INITIALIZED
                // together with a null ad.
                NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdReady(error, null); // onFailed: the core's failure answer
            }
        });

    }

    @Override
    public void destroy() {
        // Calling destroy before any successful initialization does nothing.
        if (mBaiduStaticExpressInterstitialAd != null) {
            mBaiduStaticExpressInterstitialAd.destroy();
        }
    }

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
        AdSdkRegistry.get(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        // Support is probed by loading a class reflectively, and any Throwable, including linkage
        // errors, leaves the result false.
        boolean flag = false;
        try {
            if (Class.forName(StringDecoder.decode("")) != null) {
                flag = true;
            }
        } catch (Throwable e) {
        }
        return flag;
    }

    public static class BaiduStaticExpressInterstitialAd extends AdBase<ExpressInterstitialAd> {

        /**
         * Stays null until show passes the ad to CarrierForDialog, and is then handed to every
         * onAdStateChanged call from the SDK listener.
         */
        @Nullable
        public Integer adIdentity = null;
        public ExpressInterstitialAd mExpressInterstitialAd;
        /**
         * Set true by onADLoaded and cleared by onHulkAdLoad and show, so a loaded ad can be shown
         * once.
         */
        public boolean isAdLoaded;
        /**
         * The supplier reads mExpressInterstitialAd each time it is called, so bidding sees the
         * current SDK object, or an empty Optional before a load or after onHulkAdDestroy.
         */
        public final BaiduAdBidding bidding = BaiduAdBidding.ofExpressInterstitialAd(() -> Optional.fromNullable(mExpressInterstitialAd));

        public BaiduStaticExpressInterstitialAd(Context context, AdLoadConfig requestParameter, AdStateListener listener) {
            super(context, requestParameter, listener);
            mContext = context;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse BidResult) {
            // The bidding result goes to the shared helper along with this wrapper.
            this.bidding.processBiddingResult(BidResult, this);
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return this.bidding.eCPM();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        @NonNull
        public AdCrawler<?> getAdvertiserCrawler() {
            // A new crawler is built on each call, and it reads the ad through the same lazy
            // supplier as the bidding helper.
            return new AdvertiserCrawlers.ExpressInterstitialAdCrawler(() -> Optional.fromNullable(mExpressInterstitialAd));
        }

        @Override
        public void onHulkAdLoad() {
            // A null or empty placement fails at once with PLACEMENT_EMPTY, and no SDK object is
            // created.
            if (TextUtils.isEmpty(mPlacementId)) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }

            // The flag is reset before a new SDK object replaces the old one, so a true left over
            // from an earlier load cannot let show act before onADLoaded fires.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            // Returns false for every error passed in.
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public BaseAdSource<ExpressInterstitialAd> onHulkAdSucceed(ExpressInterstitialAd object) {
            // Stores the given ad as the current one and returns this wrapper as its source.
            mExpressInterstitialAd = object;
            return this;
        }

        @Override
        public void setContentAd(ExpressInterstitialAd object) {

        }

        @Override
        public void show() {
            // The core is notified of the show call even when nothing is shown because the ad is
            // null or not loaded.
            notifyCallShowAd();
            if (mExpressInterstitialAd != null) {
                if (isAdLoaded) {
                    // Clearing the flag first makes a second show on the same load a no-op.
                    isAdLoaded = false;
                    Context mContext = this.mContext;
                    // The foreground activity comes from the builder singleton, and either the
                    // reference or its target may be null.
                    WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                    Activity a = null;
                    if (activity != null) a = activity.get();
                    // The SDK show is passed to CarrierForDialog as a method reference instead of
                    // being called directly, and CarrierForDialog's return value becomes
                    // adIdentity.
                    CarrierForDialog.DialogAd show = mExpressInterstitialAd::show;
                    // Prefer the current foreground activity, fall back to the stored context
                    if (a != null) {
                        this.adIdentity = CarrierForDialog.show(a, show, mBaseAdParameter);
                    } else if (mContext != null) {
                        // If there is neither an activity nor a context, nothing is shown and
                        // adIdentity keeps its earlier value.
                        this.adIdentity = CarrierForDialog.show(mContext, show, mBaseAdParameter);
                    }
                }
            }
        }

        @Override
        public void onHulkAdDestroy() {
            // Only the reference is dropped here, and afterwards the bidding and crawler suppliers
            // yield an empty Optional.
            if (mExpressInterstitialAd != null) {
                mExpressInterstitialAd = null;
            }

        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public long getExpiredTime() {
            // The expiry value is fixed and the same for every instance.
            return 1800000;
        }

        private void loadInteractionAd(String placementId) {
            // A null context is reported as LOAD_FAILED before any SDK object is built.
            if (mContext == null) {
                NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage); // CONTEXT_NULL
                fail(error, error.name);
                return;
            }
            // The SDK ad is built from the application context instead of the context that was
            // passed in.
            mExpressInterstitialAd = new ExpressInterstitialAd(mContext.getApplicationContext(), placementId);
            mExpressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
                @Override
                public void onAdCacheSuccess() {
                }

                @Override
                public void onAdCacheFailed() {
                }

                @Override
                public void onADLoaded() {
                    // The flag is set before succeed runs, so anything succeed triggers already
                    // sees the ad as loaded.
                    isAdLoaded = true;
                    succeed(mExpressInterstitialAd);
                }

                @Override
                public void onNoAd(int i, String s) {
                    // No-fill always maps to NO_FILL, and the SDK code and message go only into
                    // the formatted failure detail.
                    NameValue error = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                    fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onAdFailed(int i, String s) {
                    NameValue error;
                    // An empty SDK message falls back to the generic LOAD_FAILED error, and
                    // otherwise the error is built from the SDK message and its numeric code.
                    if (TextUtils.isEmpty(s)) {
                        error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                    } else {
                        error = new NameValue(s, StringDecoder.decode(""), StringDecoder.decode("") + String.valueOf(i), s);
                    }
                    fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + i + StringDecoder.decode("") + s + StringDecoder.decode("")));
                }

                @Override
                public void onVideoDownloadSuccess() {
                }

                @Override
                public void onVideoDownloadFailed() {
                }

                @Override
                public void onAdClick() {
                    // Click, close and exposure are each forwarded first to CarrierForDialog by
                    // adIdentity and then reported to the core.
                    CarrierForDialog.onAdStateChanged(adIdentity,CarrierForDialog.AdStateChangedListener::onAdClick);
                    notifyAdClicked();
                }

                @Override
                public void onAdClose() {
                    CarrierForDialog.onAdStateChanged(adIdentity,CarrierForDialog.AdStateChangedListener::onAdClose);
                    notifyAdDismissed();
                }

                @Override
                public void onLpClosed() {
                }

                @Override
                public void onADExposed() {
                    CarrierForDialog.onAdStateChanged(adIdentity,CarrierForDialog.AdStateChangedListener::onADExposed);
                    notifyAdDisplayed();
                }

                @Override
                public void onADExposureFailed() {
                    // An exposure failure is forwarded only to CarrierForDialog, and the core gets
                    // no notification for it.
                    CarrierForDialog.onAdStateChanged(adIdentity,CarrierForDialog.AdStateChangedListener::onADExposureFailed);
                }
            });
            // Loading starts only after the listener is set, so no SDK callback arrives before the
            // listener is in place.
            mExpressInterstitialAd.load();
        }
    }

}
