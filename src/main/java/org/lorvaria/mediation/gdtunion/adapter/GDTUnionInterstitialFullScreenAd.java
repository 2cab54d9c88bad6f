/*
 * Connects GDT's unified full-screen interstitial ad to the mediation core. loadAd first runs the
 * registered GDTInitializer. On success it creates a GDTUnionStaticInterstitialAd and calls load;
 * on failure it reports NOT_INITIALIZED. The inner class's onHulkAdLoad validates the placement id
 * and requests the SDK ad. The SDK answers through unifiedInterstitialADListener, which marks the
 * ad loaded, records its eCPM level and calls succeed. show later posts the display to the main
 * thread. mInterstitialAD is shared by the listener, show, destroy and the lazy suppliers given to
 * bidding and the crawler, so each of them sees whichever SDK object is current.
 */
package org.lorvaria.mediation.gdtunion.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.gdtunion.AdvertiserCrawlers;
import org.lorvaria.mediation.gdtunion.GDTInitializer;
import org.lorvaria.mediation.gdtunion.uitls.GDTHelper;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;

import app.link.route.deeplink.StringDecoder;

/**
 * 管理类
 */
@SuppressLint("LongLogTag")
public class GDTUnionInterstitialFullScreenAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    /**
     * This holds only the instance created by the latest successful initialization, and destroy
     * acts on that one.
     */
    public GDTUnionStaticInterstitialAd mGDTUnionStaticInterstitialAd;
    public static final String TAG = StringDecoder.decode("KR9VPkMmLm0AAwgFVxwDFQ9LJhkIHlA0AScfVTk+AhhcMAMgDg==");
    public static final boolean DEBUG = false;


    @Override
    public void loadAd(final Context context,
                       final AdLoadConfig interstitialRequestParameter,
                       final AdStateListener customEventListener) {
        // The initializer's callback decides between building and loading an ad and reporting a
        // not-initialized error.
        AdSdkRegistry.get(GDTInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                mGDTUnionStaticInterstitialAd = new GDTUnionStaticInterstitialAd(context, interstitialRequestParameter, customEventListener);
                mGDTUnionStaticInterstitialAd.load();
            }

            @Override
            public void onFailure() {
                AdErrorCode loadConfig = AdErrorCode.NOT_INITIALIZED;
                NameValue error = new NameValue(loadConfig.errorCode, loadConfig.errorMessage);
                // No ad object exists on this path, so the ad argument is null.
                customEventListener.onAdReady(error, null); // onLoadFailed: the core's failure answer
            }
        });
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName either returns a class or throws, so the check yields true whenever it
            // returns. Any Throwable, including linkage errors, falls through to false.
            boolean isSupport = (Class.forName(StringDecoder.decode("AgVUexwQRFx7DAUZFzwDFQ9LJhkIHlA0AVNEbDsEBwNcMSQPHlwnHhUDTTwMDSt9")) != null);
            return isSupport;
        } catch (Throwable ignore) {

        }
        return false;
    }

    /**
     * This value and the source tag below are what BaseCustomNetWork.init registers with
     * MappingCache.
     */
    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("FRJfIw==");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("FRI=");
    }


    @Override
    public void init(Context context) {
        // The MappingCache registration runs before the registry's initializer receives the
        // context.
        super.init(context);
        AdSdkRegistry.get(GDTInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        // The field is null until initialization has succeeded for some loadAd call.
        if (mGDTUnionStaticInterstitialAd != null) {
            mGDTUnionStaticInterstitialAd.destroy();
        }
    }

    /**
     * 广告的处理类，具体的厂商实现
     */
    public static class GDTUnionStaticInterstitialAd extends AdBase<UnifiedInterstitialAD> {
        /**
         * True only from onADReceive until show is called or the next load starts.
         */
        public boolean isAdLoaded = false;
        public UnifiedInterstitialAD mInterstitialAD;
        public Handler mHandler;
        public final GDTUnionAdBidding bidding;

        public GDTUnionStaticInterstitialAd(Context mContext, AdLoadConfig s, AdStateListener listener) {
            super(mContext, s, listener);
            this.mContext = mContext;
            // The supplier reads mInterstitialAD at call time, so the eCPM reflects the current
            // SDK ad, or is absent before one exists.
            bidding = GDTUnionAdBidding.ofUnifiedInterstitialAD(() -> Optional.fromNullable(mInterstitialAD));
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isBiddingSupported() {
            // The adapter always reports bidding support, and results are handed to the bidding
            // helper in onReceive.
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse BidResult) {
            bidding.processBiddingResult(BidResult, this);
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        private void loadInteractionAd(final String placementId) {
            WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            // The interstitial needs a live Activity. Without one, the request fails with
            // NO_ACTIVITY before any existing ad is touched.
            if (activity == null || activity.get() == null) {
                AdErrorCode loadConfig = AdErrorCode.NO_ACTIVITY;
                NameValue error = new NameValue(loadConfig.errorCode, loadConfig.errorMessage);
                fail(error, error.value);
                return;
            }
            // Any earlier SDK ad is closed and destroyed first, so only one SDK object is alive
            // per adapter.
            if (mInterstitialAD != null) {
                mInterstitialAD.close();
                mInterstitialAD.destroy();
                mInterstitialAD = null;
            }
            if (mInterstitialAD == null) {
                mInterstitialAD = new UnifiedInterstitialAD(activity.get(), placementId, unifiedInterstitialADListener);
            }
            // Muted autoplay is taken from the request's isClickable flag.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(mBaseAdParameter.isClickable)
                    .build();
            mInterstitialAD.setVideoOption(videoOption);

            // The result arrives asynchronously through onADReceive or onNoAD on the listener.
            mInterstitialAD.loadFullScreenAD();
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public void onHulkAdLoad() {
            // A null or empty placement id fails with PLACEMENT_EMPTY without creating an SDK
            // object.
            if (TextUtils.isEmpty(mPlacementId)) {
                AdErrorCode loadConfig = AdErrorCode.PLACEMENT_EMPTY;
                NameValue error = new NameValue(loadConfig.errorCode, loadConfig.errorMessage);
                fail(error, error.value);
                return;
            }
            // The flag is cleared so isAdLoaded reports false while the new request is pending.
            isAdLoaded = false;
            loadInteractionAd(mPlacementId);
        }

        @Override
        public BaseAdSource<UnifiedInterstitialAD> onHulkAdSucceed(UnifiedInterstitialAD hulkAd) {
            // The ad passed in becomes the current one, and this adapter is returned as its ad
            // source.
            mInterstitialAD = hulkAd;
            return GDTUnionStaticInterstitialAd.this;
        }

        @Override
        public void setContentAd(UnifiedInterstitialAD item) {

        }


        @Override
        public boolean isVideoType() {
            // Only pattern type 2 counts as video here, and that decides whether the media
            // listener is attached.
            return mInterstitialAD != null && mInterstitialAD.getAdPatternType() == 2;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL; // FULL_SCREEN: a full-screen interstitial
        }

        @Override
        public void onHulkAdDestroy() {
            unifiedInterstitialADListener = null;
            if (mInterstitialAD != null) {
                mInterstitialAD.close();
                mInterstitialAD.destroy();
            }

            if (mHandler != null) {
                // Passing null removes every pending message, so a queued show runnable never runs
                // after destroy.
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The crawler also gets a lazy supplier, so it inspects whichever SDK ad is current
            // when it runs.
            return new AdvertiserCrawlers.UnifiedInterstitialADCrawler(2, () -> Optional.fromNullable(mInterstitialAD));
        }

        @Override
        public void show() {
            // With no SDK ad, show does nothing and leaves isAdLoaded unchanged.
            if (mInterstitialAD != null) {
                if (mHandler == null) {
                    // The handler is created once on the main looper and reused. onHulkAdDestroy
                    // clears its queue.
                    mHandler = new Handler(Looper.getMainLooper());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                        // The Activity is looked up again when the runnable runs, because it may
                        // be gone by then. In that case nothing is shown, although the loaded flag
                        // was already cleared.
                        if (activity == null || activity.get() == null) {
                            return;
                        }
                        notifyCallShowAd();
                        mInterstitialAD.showFullScreenAD(activity.get());
                    }
                });
                // The flag is cleared before the posted runnable runs, which limits each load to
                // one show call.
                isAdLoaded = false;
            }
        }

        /**
         * This instance is handed to every UnifiedInterstitialAD created in loadInteractionAd.
         */
        public UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                // The media listener is attached only for video ads, so doOnVideoCompletion fires
                // only for them.
                if (isVideoType()) {
                    mInterstitialAD.setMediaListener(mediaListener);
                }
                isAdLoaded = true;
                // The eCPM level is stored before succeed so the core can read bidInfo while it
                // handles the success.
                mBaseAdParameter.bidInfo = String.valueOf(mInterstitialAD.getECPMLevel()); // ecpm: the request's bid information
                succeed(mInterstitialAD);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                // GDTHelper maps the SDK error to the core's code. The message combines
                // sourceTypeTag with the SDK's error code and message.
                NameValue errorCode = GDTHelper.getErrorCode(error);
                fail(errorCode, ValidationUtils.format(sourceTypeTag,
                        new StringBuilder(StringDecoder.decode("SQ==")).append(error.getErrorCode())
                                .append(StringDecoder.decode("TQ==")).append(error.getErrorMsg()).append(StringDecoder.decode("SA==")).toString()));
            }

            // Opened, exposure, click and close events map one-to-one onto the core's displayed,
            // exposure, clicked and dismissed notifications.
            @Override
            public void onADOpened() {
                notifyAdDisplayed();
            }

            @Override
            public void onADExposure() {
                notifyAdExposure();
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                notifyAdDismissed();
            }

            // Render results are not forwarded; success is reported from onADReceive alone.
            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };

        /**
         * Of the video events, only completion reaches the core. Video errors and page events are
         * ignored.
         */
        public UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
                doOnVideoCompletion();
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {

            }

            @Override
            public void onVideoPageClose() {

            }

        };

    }
}
