/*
 * Wraps the ad SDK's express "draw" feed ad as a mediation network: it loads one ad, renders it,
 * places the rendered view in a host container and reports clicks, impressions, downloads and
 * installs. loadAd waits for the network initializer, then builds a
 * PangolinDrawNativeExpressLoader and calls load on it. The loader's hooks check for a live
 * activity and a placement id, size an AdSlot in dp, request a single ad and render it. succeed is
 * called only after rendering works, and the wrapper PangolinDrawExStaticNativeAd is created in
 * onHulkAdSucceed. The loader field is how the outer destroy reaches the SDK ad.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import ads.mediation.core.stats.AdEventType;
import ads.event.params.EventSender;
import ads.mediation.core.stats.AdEvent;
import app.ads.util.ResolveAdData;
import app.ads.splash.NameValue;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ad.crawl.base.AdCrawler;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.util.ValidationUtils;
import ads.mediation.core.params.AdStyle;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AbstractNativeAd;
import app.link.route.deeplink.StringDecoder;

/**
 * The outer class picks the network and starts loading; all ad state lives in the nested loader
 * and wrapper below.
 */
@SuppressLint("LongLogTag")
public class PangolinNativeDrawExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    /**
     * Log tag used by the wrapper when it refuses a view that already has a parent.
     */
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    /**
     * Stays null until the initializer reports success, so destroy must guard against a load that
     * never started or whose initialization failed.
     */
    public PangolinDrawNativeExpressLoader pangoLinDrawNativeExpressLoader;

    /**
     * The parse tag is passed into each loader as its sourceTypeTag, which prefixes every failure
     * message built by ValidationUtils.format.
     */
    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    /**
     * The base init runs first, then the shared initializer registered for this network; loadAd
     * still waits on its own asynchronous initialize call.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        AdSdkRegistry.get(PangolinInitializer.class).init(context);
    }

    /**
     * Support is decided by whether a class can be loaded by name; any Throwable from the lookup,
     * such as a missing class or a linkage error, is swallowed and gives false.
     */
    @Override
    public boolean isSupport() {
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(""));
            return aClass != null;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Loading is deferred until the initializer calls back; on failure no loader is created,
     * LOAD_FAILED goes to the listener with a null second argument, and a later destroy does
     * nothing.
     */
    @Override
    public void loadAd(final Context context, final AdLoadConfig nativeRequestParameter, final AdManager customEventListener) {

        AdSdkRegistry.get(PangolinInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // Each successful initialization replaces the field with a new loader, so destroy
                // only reaches the most recent one.
                pangoLinDrawNativeExpressLoader = new PangolinDrawNativeExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                pangoLinDrawNativeExpressLoader.load();
            }

            @Override
            public void onFailure() {
                NameValue adError = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                customEventListener.onAdFailed(adError, null);
            }
        });

    }

    /**
     * Destroying is passed on to the loader, whose base class is expected to reach onHulkAdDestroy
     * and from there the SDK ad.
     */
    @Override
    public void destroy() {
        if (pangoLinDrawNativeExpressLoader != null) {
            pangoLinDrawNativeExpressLoader.destroy();
        }
    }


    /**
     * Loader for one draw express ad; it fills the BaseNativeAdLoader hooks and keeps the wrapper
     * so SDK interaction callbacks can be forwarded to it.
     */
    public static class PangolinDrawNativeExpressLoader extends BaseNativeAdLoader<TTNativeExpressAd> {

        /**
         * Created anew on every load from the current activity, because the SDK's native loader is
         * bound to an activity.
         */
        public TTAdNative mTTAdNative;
        public Context mContext;
        public AdLoadConfig mLoadAdBase;

        public PangolinDrawExStaticNativeAd mPangolinDrawExStaticNativeAd;

        /**
         * May be null; it is only handed to ValidationUtils.format when failure text is built.
         */
        @Nullable
        public final String sourceTypeTag;

        public PangolinDrawNativeExpressLoader(Context context, AdLoadConfig mLoadAdBase, AdManager customEventListener, @Nullable String sourceTypeTag) {
            super(context, mLoadAdBase, customEventListener);
            mContext = context;
            this.mLoadAdBase = mLoadAdBase;
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * The activity is taken from a shared singleton's weak reference and checked before
         * createAdNative, which needs a live activity; a missing or collected activity fails with
         * NO_ACTIVITY and requests nothing.
         */
        @Override
        public void onHulkAdLoad() {

            WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();

            if (activityWeakReference == null || activityWeakReference.get() == null) {
                final NameValue adError = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(adError, adError.value);
                return;
            }

            mTTAdNative = TTAdSdk.getAdManager().createAdNative(activityWeakReference.get());

            // placementId comes from the base loader; an empty one fails with PLACEMENT_EMPTY
            // after the native loader already exists, and no request is sent.
            if (TextUtils.isEmpty(placementId)) {
                final NameValue adError = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(adError, adError.value);
                return;
            }
            loadDrawExpressAd(placementId);

        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DRAW;
        }

        /**
         * The wrapper is stored as well as returned, so the click, impression and render callbacks
         * set up in loadDrawExpressAd can find it.
         */
        @Override
        public AbstractNativeAd<TTNativeExpressAd> onHulkAdSucceed(TTNativeExpressAd ad) {
            mPangolinDrawExStaticNativeAd = new PangolinDrawExStaticNativeAd(mContext, this, ad);
            return mPangolinDrawExStaticNativeAd;
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        /**
         * Destroying goes through the stored wrapper, whose onDestroy destroys the SDK ad.
         */
        @Override
        public void onHulkAdDestroy() {
            mPangolinDrawExStaticNativeAd.onDestroy();
        }

        /**
         * Works out the accepted express size in dp, asks for exactly one draw ad, and renders it;
         * every failure path ends in fail, and success in succeed.
         */
        private void loadDrawExpressAd(String codeId) {

            // mAdSize from the base loader must be set; without it the request fails as
            // LOAD_FAILED before any sizing.
            if (mAdSize == null) {
                NameValue adError = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                fail(adError, adError.value);
                return;
            }

            int dpWidth;
            int dpHeight;
            // Full-screen requests use the whole display, converted from pixels to dp by the
            // helper; other requests derive width and height from the configured margin, width and
            // height.
            if (mLoadAdBase.isFullScreen) {
                dpWidth = TTAdManagerHolder.px2dip(mContext, mContext.getResources().getDisplayMetrics().widthPixels);
                dpHeight = TTAdManagerHolder.px2dip(mContext, mContext.getResources().getDisplayMetrics().heightPixels);
            } else {

                // The helper writes its results into static fields of TTAdManagerHolder that are
                // read straight after, so this call and the two reads must stay together with
                // nothing in between that could recompute them.
                TTAdManagerHolder.computeExpressAdWidth(mContext, mAdMargin, mAdWidth, mAdHeight);
                dpWidth = TTAdManagerHolder.expressAdWidthDp;
                dpHeight = TTAdManagerHolder.expressAdHeightDp;
            }

            // An ad count of 1 matches the load callback, which only uses the first ad; the
            // deep-link flag comes from the base loader, and the image size is a fixed 640 by 320.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdCount(1)
                    .setSupportDeepLink(isSupportDeepLink)
                    // expected express view size in dp
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // SDK error codes are mapped to the framework's NameValue by the helper, and
                    // the raw code and message go into the tagged failure text.
                    fail(TTAdManagerHolder.getErrorCode(code, message),
                            ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + code +
                                    StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list is reported as NO_FILL, with the error's value and name
                    // in the message.
                    if (ads == null || ads.size() == 0) {
                        NameValue adError = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(adError,
                                ValidationUtils.format(sourceTypeTag,
                                        StringDecoder.decode("") + adError.value +
                                                StringDecoder.decode("") + adError.name + StringDecoder.decode("")));
                        return;
                    }

                    // Only the first ad is used; a null entry is treated like an empty result.
                    TTNativeExpressAd ad = ads.get(0);
                    if (ad == null) {
                        NameValue adError = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(adError,
                                ValidationUtils.format(sourceTypeTag,
                                        StringDecoder.decode("") + adError.value +
                                                StringDecoder.decode("") + adError.name + StringDecoder.decode("")));
                        return;
                    }

                    // Lets the ad's video playback be interrupted.
                    ad.setCanInterruptVideoPlay(true);
                    // The interaction listener has to be set before render, because render results
                    // come back through it.
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            // The wrapper exists only after succeed; a click or impression
                            // reported earlier is dropped, not queued.
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.notifyAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.notifyAdImpressed();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            // A render failure is reported with the SDK's code and message, mapped
                            // the same way as a load error.
                            NameValue errorCode = TTAdManagerHolder.getErrorCode(code, msg);
                            fail(errorCode, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg + StringDecoder.decode("")));
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // succeed is called before the view is stored, and the view is stored
                            // only if a wrapper exists by then; onPrepare shows nothing while
                            // mBannerView is null.
                            succeed(ad);
                            if (mPangolinDrawExStaticNativeAd != null) {
                                mPangolinDrawExStaticNativeAd.setBannerView(view);
                            }
                        }
                    });

                    // Starts rendering; the outcome arrives in onRenderSuccess or onRenderFail
                    // above.
                    ad.render();
                }
            });
        }


        /**
         * Wrapper that owns the SDK ad and its rendered view, puts the view into the host
         * container, and reports downloads and installs for ads that download an app.
         */
        public static class PangolinDrawExStaticNativeAd extends AbstractNativeAd<TTNativeExpressAd> {

            public TTNativeExpressAd mTTNativeExpressAd;
            /**
             * Set only by a successful render; null means there is nothing to attach yet.
             */
            public View mBannerView;

            public PangolinDrawExStaticNativeAd(final Context context,
                                                final BaseNativeAdLoader<TTNativeExpressAd> adLoader,
                                                final TTNativeExpressAd content) {
                super(context, adLoader, content);
                this.mTTNativeExpressAd = content;
            }

            /**
             * Private, but the enclosing loader can still call it because Java lets nested classes
             * of the same top-level class reach each other's private members.
             */
            private void setBannerView(View view) {
                mBannerView = view;
            }

            /**
             * notifyCallShowAd is always sent first, even when the method then returns early
             * because there is no rendered view or the view already has a parent, which is logged
             * and left as it is.
             */
            @Override
            public void onPrepare(AdViewHolder actRef, List<View> pluggerViews) {
                notifyCallShowAd();
                if (mTTNativeExpressAd != null && actRef.container != null) {
                    if (mBannerView == null) {
                        return;
                    }

                    if (mBannerView.getParent() != null) {
                        Log.d(TAG, StringDecoder.decode("") + (mBannerView.getParent().toString()));
                        return;
                    }
                    if (this.mBaseAdParameter != null && this.mBaseAdParameter.adRefresh > 0) {
                        // adRefresh is in seconds and the SDK takes milliseconds, e.g. 30 becomes
                        // 30000; a value of zero or less leaves the SDK's interval untouched.
                        mTTNativeExpressAd.setSlideIntervalTime(this.mBaseAdParameter.adRefresh * 1000); // slideIntervalSeconds: the request's refresh interval
                    }

                    // Container layout: the first child is hidden rather than removed, a second
                    // child is removed, and the banner is added centered with wrap-content size;
                    // with two children it ends up at index 1 in place of the removed one.
                    if (actRef.container.getChildAt(0) != null) {
                        actRef.container.getChildAt(0).setVisibility(View.GONE);
                    }
                    if (actRef.container.getChildAt(1) != null) {
                        actRef.container.removeViewAt(1);
                    }
                    actRef.container.removeView(mBannerView);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.gravity = Gravity.CENTER;
                    actRef.container.addView(mBannerView, layoutParams);
                    // The download listener is only attached to ads whose interaction type is a
                    // download.
                    if (mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        mTTNativeExpressAd.setDownloadListener(mDownloadListener); //注册下载监听器
                    }
                }
            }

            /**
             * Null content is ignored; otherwise the builder marks the ad as an express ad from
             * this network and not rendered natively, and clickability is set on the shared
             * parameter before build.
             */
            @Override
            public void setContentNative(TTNativeExpressAd ttRewardAd) {
                if (ttRewardAd != null) {

                    Builder builder = new Builder(this, mBaseAdParameter);
                    builder.withPangolinAd(true);
                    builder.withExpressAd(true); // setAdCategory(DRAW_EXPRESS): an express draw ad
                    builder.withNative(false); // withAutoPlay(false), withTitleBar(true): the SDK's own view plays
                    mBaseAdParameter.isClickable = true; // withClickable(true)
                    builder.build();
                }
            }

            /**
             * Null-safe release of the SDK ad; it is the only thing this wrapper destroys.
             */
            @Override
            public void onDestroy() {
                if (mTTNativeExpressAd != null) {
                    mTTNativeExpressAd.destroy();
                }
            }

            /**
             * The ad counts as expired one hour (3,600,000 ms) after the point from which the base
             * class measures.
             */
            @Override
            public long getExpiredTime() {
                return 3600000L;
            }

            @NonNull
            @Override
            public AdCrawler<?> getAdvertiserCrawler() {
                // The supplier reads the field each time it is called rather than copying the ad,
                // and fromNullable turns a null ad into an absent Optional.
                return new AdvertiserCrawlers.TTNativeExpressAdCrawler(3, () -> Optional.fromNullable(mTTNativeExpressAd));
            }

            /**
             * Download ads report 1; every other ad falls back to the base class.
             */
            @Override
            public int getInteractionType() {
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return 1;
                }
                return super.getInteractionType();
            }

            /**
             * App details exist only for download ads and come from the resolved ad data, with the
             * title used as the app name; they are absent otherwise or when nothing was resolved.
             */
            @NonNull
            @Override
            public Optional<String> getAppName() {
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    final ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.adTitle);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                // Same download-only rule as getAppName, returning the resolved icon URL.
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    final ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.iconUrl);
                    }
                }
                return Optional.absent();
            }

            @Override
            public void showDislikeDialog() {

            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                // Same download-only rule, returning the resolved package name.
                if (mTTNativeExpressAd != null && mTTNativeExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    final ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.packageName);
                    }
                }
                return Optional.absent();
            }

            /**
             * One listener per wrapper, created with it; its two flags make the finish and install
             * reports fire at most once each, even if the SDK repeats a callback.
             */
            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {

                public boolean isInstall = false;
                public boolean isDownloadFinish = false;

                @Override
                public void onIdle() {

                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // Failures are passed to the base class with only the app name, so the byte
                    // counts are dropped.
                    PangolinDrawExStaticNativeAd.super.onDownloadFailed(appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // A repeated finish callback is ignored once it has been reported.
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    PangolinDrawExStaticNativeAd.super.onDownloadFinished(appName);
                    // The base class is told first, then the download-end notice is sent with this
                    // network's tags and unit id; the analytics event is sent only when a request
                    // parameter exists.
                    notifyDownloadEnd(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        // elapsedRealtime is a monotonic clock, so the stamp is unaffected by
                        // wall-clock changes.
                        mBaseAdParameter.downloadEndTime = SystemClock.elapsedRealtime();
                        AdEvent configureEvent = new AdEvent();
                        configureEvent.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.DOWNLOAD_FINISH);
                        EventSender.send(configureEvent);
                    }

                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    // A repeated install callback is ignored, mirroring the finish guard.
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    PangolinDrawExStaticNativeAd.super.onInstalled(appName);
                    // The install notice is sent before the INSTALL_FINISH event, which again
                    // needs a request parameter.
                    notifyInstalled(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.parseStartTime = SystemClock.elapsedRealtime();
                        AdEvent configureEvent = new AdEvent();
                        configureEvent.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.INSTALL_FINISH);
                        EventSender.send(configureEvent);
                    }
                }
            };
        }
    }
}
