/*
 * Connects the ad SDK's express feed ads to the mediation layer's native-ad contract. loadAd first
 * initializes the SDK through PangolinInitializer. Only when that succeeds does it build a
 * PangolinNativeFeedExpressLoader, which checks the placement and size, builds an AdSlot and
 * requests feed ads. Failures at any stage go back to the listener as NameValue error codes. Each
 * returned TTFeedAd is wrapped in a PangoLinStaticNativeAd, which fills its content fields and
 * renders the express view in onPrepare. Once rendering succeeds, it binds text, clickable views,
 * and download, video, click and impression callbacks; onDestroy releases the SDK ad and any image
 * loads.
 */
package org.lorvaria.mediation.pangolin.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import ads.mediation.core.stats.AdEventType;
import ads.event.params.EventSender;
import ads.mediation.core.stats.AdEvent;
import app.ads.util.ResolveAdData;
import ad.callback.VideoAdListener;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdElementType;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.util.ValidationUtils;
import app.settings.AppConfig;
import app.settings.AdPrefs;
import ads.loader.custom.AdEventCallback;
import app.storage.cache.GlideLoader;
import ad.view.guard.model.AdAction;
import ad.view.guard.model.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.link.route.deeplink.StringDecoder;

/**
 * Network adapter entry point: the mediation core calls init, loadAd and destroy on it, and asks
 * for its source tags and whether the SDK is present.
 */
@Deprecated
@SuppressLint("LongLogTag")
public class PangolinNativeFeedExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {

    /**
     * Log tag used by the debug logging in setCTAViews.
     */
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    /**
     * Stays null until SDK initialization succeeds inside loadAd, so destroy has to check it for
     * null.
     */
    public PangolinNativeFeedExpressLoader mPangoLinNativeFeedExpressLoader;

    @Override
    public void loadAd(final Context context, final AdLoadConfig nativeRequestParameter, final AdManager customEventListener) {
        // Loading is deferred until the SDK reports initialized. On failure no loader is created
        // and the listener gets NOT_INITIALIZED with a null second argument, so no request reaches
        // the SDK.
        AdSdkRegistry.get(PangolinInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // The parse tag from getSourceParseTag travels with the loader as sourceTypeTag,
                // where it prefixes error messages.
                mPangoLinNativeFeedExpressLoader = new PangolinNativeFeedExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                mPangoLinNativeFeedExpressLoader.load();
            }

            @Override
            public void onFailure() {
                NameValue nameValue = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdFailed(nameValue, null);
            }
        });
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Registers the adapter's context with the shared PangolinInitializer, after the base
        // class init has run.
        AdSdkRegistry.get(PangolinInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        // Null-safe because loadAd may never have reached onSuccess.
        if (mPangoLinNativeFeedExpressLoader != null) {
            mPangoLinNativeFeedExpressLoader.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        // Tag handed to the loader as sourceTypeTag, and from there into formatted failure
        // messages.
        return StringDecoder.decode("");
    }

    @Override
    public boolean isSupport() {
        try{
            // Probes by reflection for a class that marks the SDK as present. Any Throwable, such
            // as ClassNotFoundException or a linkage error, is swallowed and the method reports
            // false.
            Class<?> clazz = Class.forName(StringDecoder.decode(""));
            if(clazz != null) {
                return true;
            }
        }catch (Throwable th){

        }

        return false;
    }

    @Override
    public String getSourceTag() {
        // Source tag returned to the mediation core for this network.
        return StringDecoder.decode("");
    }

    /**
     * Per-request loader that turns the SDK's feed callback into the base loader's fail and
     * succeedList calls. It also supplies the wrapper type used for each returned ad.
     */
    public static class PangolinNativeFeedExpressLoader extends BaseNativeAdLoader<TTFeedAd> {

        public Context mContext;
        /**
         * Created fresh on every onHulkAdLoad call from the SDK's ad manager, then used by
         * loadNativeFeedAd.
         */
        public TTAdNative mTTAdNative;
        @Nullable
        public final String sourceTypeTag;

        public PangolinNativeFeedExpressLoader(Context context, AdLoadConfig requestParameter, AdManager customEventNativeListener, @Nullable String parseTag) {
            super(context, requestParameter, customEventNativeListener);
            mContext = context;
            this.sourceTypeTag = parseTag;
        }

        @Override
        public void onHulkAdLoad() {
            // The native client is created before the placement check, so it exists even when the
            // request is rejected.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            // An empty or null placementId ends the request with PLACEMENT_EMPTY, and the error
            // name doubles as the message; no SDK call is made.
            if (TextUtils.isEmpty(placementId)) {
                NameValue nameValue = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(nameValue, nameValue.name);
                return;
            }
            loadNativeFeedAd(placementId);
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public AbstractNativeAd<TTFeedAd> onHulkAdSucceed(TTFeedAd nativeAd) {
            // Each TTFeedAd the base loader accepts becomes a PangoLinStaticNativeAd that shares
            // this loader's context.
            return new PangoLinStaticNativeAd(mContext, this, nativeAd);
        }

        @Override
        public boolean onHulkAdError(NameValue nameValue) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE; // FEED: a feed ad drawn in the card
        }

        private void loadNativeFeedAd(String placementId) {
            // A missing mAdSize is also reported as PLACEMENT_EMPTY, so both missing-configuration
            // cases look the same to the listener.
            if (mAdSize == null) {
                NameValue nameValue = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(nameValue, nameValue.name);
                return;
            }
            mAdCount = AdPrefs.getInstance(mContext).getAdLimit(mAdPositionId); // getAdCount: the slot's ad count (1 or more)
            // Width and height start from the request's values. Only the width has a fallback; a
            // zero height goes to the SDK unchanged.
            int adWidth = mAdWidth;
            int adHeight = mAdHeight;
            // A zero width means the request gave none, so the screen width is used. The cached
            // display metrics are loaded first if either cached dimension is still zero, then the
            // pixel width is converted by px2dip.
            if (adWidth == 0){
                if(TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                    TTAdManagerHolder.getDisplayMetrics(mContext);
                }
                adWidth = TTAdManagerHolder.px2dip(mContext, TTAdManagerHolder.widthPixels);
            }
            // The accepted express size subtracts the margin from the width. For example, a 360
            // width with a 20 margin asks for 340 by adHeight. The ad count comes from the
            // preference read above.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)  //广告位id
                    .setSupportDeepLink(isSupportDeepLink)
                    .supportRenderControl()
                    .setExpressViewAcceptedSize(adWidth - mAdMargin, adHeight)
                    .setAdCount(mAdCount)
                    .build();
            // Both SDK outcomes end in exactly one call to fail or succeedList on the base loader.
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    // SDK error codes are mapped to the mediation's NameValue by
                    // TTAdManagerHolder.getErrorCode. The raw code and message are kept in the
                    // formatted text for diagnosis.
                    NameValue errorCode = TTAdManagerHolder.getErrorCode(code, message);
                    fail(errorCode, ValidationUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("")).append(code).append(StringDecoder.decode(""))
                            .append(message).append(StringDecoder.decode("")).toString()));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    // A null list, an empty list, or a null first element counts as NO_FILL. Only
                    // index 0 is checked, so later elements go through as they are.
                    if (list == null || list.isEmpty() || list.get(0) == null) {
                        NameValue nameValue = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(nameValue, ValidationUtils.format(sourceTypeTag, new StringBuilder(StringDecoder.decode("")).append(nameValue.name).append(StringDecoder.decode(""))
                                .append(nameValue.value).append(StringDecoder.decode("")).toString()));
                        return;
                    }
                    AdCategory category = AdCategory.IMAGE; // image mode 5 ? LARGE_IMAGE : SMALL_IMAGE: both pictures
                    // With the category fixed to IMAGE, isVideo is set to false whenever
                    // mLoadAdBase exists.
                    if(mLoadAdBase != null) {
                        mLoadAdBase.isVideo = category == AdCategory.VIDEO; // adType: the request's creative kind
                    }
                    // Hands the whole list to the base loader, which wraps each ad through
                    // onHulkAdSucceed.
                    succeedList(list);
                }
            });
        }

        /**
         * One loaded feed ad as seen by the app. Content is filled by setContentNative, view
         * binding happens in onPrepare, and onDestroy releases the SDK object, after which the
         * null-checked methods do nothing.
         */
        public static class PangoLinStaticNativeAd extends AbstractNativeAd<TTFeedAd> {
            public ImageView mAdIconView;
            public ImageView mBannerView;
            public TTFeedAd ttFeedAd;
            public Context mContext;

            /**
             * Attached only to download-type ads in rendAdView. Its isDownloadFinish and isInstall
             * flags make the finish and install reports fire at most once for this ad.
             */
            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
                public boolean isDownloadFinish;
                @Override
                public void onIdle() {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // Failures have no once-only guard, so every failure the SDK reports is
                    // forwarded with the app name.
                    PangoLinStaticNativeAd.super.onDownloadFailed(appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // Repeated finish callbacks return early. Only the first one records
                    // downloadEndTime and sends a DOWNLOAD_FINISH event.
                    if(isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    PangoLinStaticNativeAd.super.onDownloadFinished(appName);
                    notifyDownloadEnd(fileName, sourceTag, sourceTypeTag, appName, getUnitId(),null);
                    if (mBaseAdParameter != null) {
                        // The timing and event need mBaseAdParameter; without it only the base
                        // class and notifyDownloadEnd are told.
                        mBaseAdParameter.downloadEndTime = SystemClock.elapsedRealtime();
                        AdEvent failureEvent = new AdEvent();
                        failureEvent.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.DOWNLOAD_FINISH);
                        EventSender.send(failureEvent);
                    }
                }
                public boolean isInstall;
                @Override
                public void onInstalled(String fileName, String appName) {
                    // Same once-only rule as download finish: the first install records
                    // parseStartTime and sends INSTALL_FINISH.
                    if(isInstall) {
                        return;
                    }
                    isInstall = true;
                    PangoLinStaticNativeAd.super.onInstalled(appName);
                    notifyInstalled(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.parseStartTime = SystemClock.elapsedRealtime();
                        AdEvent failureEvent = new AdEvent();
                        failureEvent.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.INSTALL_FINISH);
                        EventSender.send(failureEvent);
                    }
                }
            };

            public PangoLinStaticNativeAd(Context context,
                                           BaseNativeAdLoader<TTFeedAd> loader,
                                           TTFeedAd pangolinNativeAd) {
                super(context, loader, pangolinNativeAd);
                this.ttFeedAd = pangolinNativeAd;
                this.mContext = context;
            }

            @Override
            public void onDestroy() {
                // The SDK ad is destroyed and nulled so that later onPrepare, getter and dislike
                // calls see null and skip their work.
                if (ttFeedAd != null) {
                    ttFeedAd.destroy();
                    ttFeedAd = null;
                }
                // Cancels any pending image loads on the views before dropping the references.
                if(mBannerView != null) {
                    GlideLoader.clear(mContext, mBannerView);
                    mBannerView = null;
                }
                if(mAdIconView != null) {
                    GlideLoader.clear(mContext, mAdIconView);
                    mAdIconView = null;
                }
            }

            @Override
            public void onPrepare(final AdViewHolder nativeStaticViewHolder, final List<View> clickableViews) {
                // The show call is reported before the null check, so it fires even after
                // onDestroy.
                notifyCallShowAd();
                if(ttFeedAd == null) {
                    return;
                }
                // The render listener is registered before render() so the success callback cannot
                // be missed. If rendering never succeeds, the views are never bound and no click
                // or impression callbacks are wired.
                ttFeedAd.setExpressRenderListener(new TTNativeAd.ExpressRenderListener() {
                    @Override
                    public void onRenderSuccess(View view, float v, float v1, boolean b) {
                        rendAdView(nativeStaticViewHolder, clickableViews);
                    }
                });
                ttFeedAd.render();
            }

            @Override
            public long getExpiredTime() {
                // Returns 1000 × 3600 = 3,600,000, which is one hour if counted in milliseconds.
                return 1000 * 3600;
            }

            @Override
            public int getInteractionType() {
                // Download-type ads report interaction type 1; every other type defers to the base
                // class.
                if(ttFeedAd != null && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return 1;
                }
                return super.getInteractionType();
            }

            @NonNull
            @Override
            public AdCrawler<?> getAdvertiserCrawler() {
                // The supplier reads ttFeedAd at the time it is called, so after onDestroy the
                // crawler sees Optional.absent rather than a destroyed ad.
                return new AdvertiserCrawlers.TTFeedAdCrawler(2, () -> Optional.fromNullable(ttFeedAd));
            }

            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                // App metadata exists only for download-type ads and comes from the base class's
                // ResolveAdData. Any other type, or missing data, gives absent.
                if (null != ttFeedAd && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.iconUrl);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppName() {
                // Same download-only rule as getAppIconUrl; the ad title stands as the app name.
                if (null != ttFeedAd && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.adTitle);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                // Same download-only rule; a null package name becomes absent through
                // fromNullable.
                if (null != ttFeedAd && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.packageName);
                    }
                }
                return Optional.absent();
            }

            @Override
            public void showDislikeDialog() {
                // Does nothing once the ad is destroyed.
                if(ttFeedAd != null) {
                    bindDislikeAction(ttFeedAd);
                }
            }

            /**
             * Runs only after express rendering succeeds. It fills the holder's text views and
             * builds two lists for registerViewForInteraction: clickable views (config-chosen
             * views plus the caller's) and creative views (the holder's view plus the
             * config-chosen views).
             */
            private void rendAdView(final AdViewHolder nativeStaticViewHolder, List<View> clickableViews) {
                List<View> clickViewList = new ArrayList<>();
                // Download and video listeners are attached only to download-type ads. Other ads
                // get neither download tracking nor video forwarding.
                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttFeedAd.setDownloadListener(mDownloadListener);
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            // Video events reach the app only when its event listener also
                            // implements VideoAdListener.
                            if (mNativeEventListener instanceof VideoAdListener) ((VideoAdListener) mNativeEventListener).onVideoLoad(); // super.onVideoLoad: the app's listener hears it
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            if (mNativeEventListener instanceof VideoAdListener) ((VideoAdListener) mNativeEventListener).onVideoAdStartPlay(); // super.onVideoAdStartPlay: the app's listener hears it
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            if (mNativeEventListener instanceof VideoAdListener) ((VideoAdListener) mNativeEventListener).onVideoAdPaused(); // super.onVideoAdPaused: the app's listener hears it
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (mNativeEventListener instanceof VideoAdListener) ((VideoAdListener) mNativeEventListener).onVideoAdContinuePlay(); // super.onVideoAdContinuePlay: the app's listener hears it
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            if (mNativeEventListener instanceof VideoAdListener) ((VideoAdListener) mNativeEventListener).onVideoAdComplete(); // super.onVideoAdComplete: the app's listener hears it
                        }
                    });
                }

                // For example, if setCTAViews picks only the CTA view and the caller passes two
                // views, clickViewList ends up as the CTA view followed by those two.
                clickViewList.addAll(setCTAViews(nativeStaticViewHolder));
                List<View> creativeViewList = new ArrayList<>();

                if (null != nativeStaticViewHolder.view) {
                    creativeViewList.add(nativeStaticViewHolder.view);
                }
                creativeViewList.addAll(setCTAViews(nativeStaticViewHolder));
                if (clickableViews != null) {
                    for (View clickView : clickableViews) {
                        clickViewList.add(clickView);
                    }
                }
                // Title and description are written only when both the view and the SDK text are
                // non-null, so a null text leaves the layout's existing content.
                if(nativeStaticViewHolder.titleView != null) {
                    String title = ttFeedAd.getTitle();
                    if(nativeStaticViewHolder.titleView != null && title != null){
                        nativeStaticViewHolder.titleView.setText(title);
                    }
                }
                if(nativeStaticViewHolder.textView != null) {
                    String content = ttFeedAd.getDescription();
                    if(nativeStaticViewHolder.textView != null && content != null){
                        nativeStaticViewHolder.textView.setText(content);
                    }
                }
                // The holder's view acts as the call-to-action label. An empty button text falls
                // back to a fixed decoded label.
                if(nativeStaticViewHolder.view != null) {
                    String buttonText = ttFeedAd.getButtonText();
                    if(nativeStaticViewHolder.view != null && nativeStaticViewHolder.view != null){
                        if(TextUtils.isEmpty(buttonText)) {
                            nativeStaticViewHolder.view.setText(StringDecoder.decode(""));
                        }else {
                            nativeStaticViewHolder.view.setText(buttonText);
                        }
                        // Reads adType and adSourceId from mBaseAdParameter without a null check,
                        // so that parameter must be set before rendering.
                        AdEventCallback.setText(mContext, nativeStaticViewHolder.view, mBaseAdParameter.adType, mBaseAdParameter.adSourceId, ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                    }
                }
                // Interaction is registered only when there is a container. If no clickable view
                // was collected, the container itself becomes clickable.
                if(nativeStaticViewHolder.container != null) {
                    if (clickViewList.size() == 0) {
                        clickViewList.add(nativeStaticViewHolder.container);
                    }
                    ttFeedAd.registerViewForInteraction(nativeStaticViewHolder.container, clickViewList, creativeViewList,
                            new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    // Plain clicks and creative clicks both count as an ad click.
                                    notifyAdClicked();
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    notifyAdClicked();
                                }

                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    // The SDK's show callback is what counts as an impression.
                                    notifyAdImpressed();
                                }
                            });
                }
            }

            /**
             * Chooses clickable views from remote config. The simple setting matches when it is
             * empty or contains this ad's source id. If there is no ad parameter, the type setting
             * lacks adType, or the simple setting does not match, only the CTA view is clickable,
             * or the container if there is no CTA view. Otherwise each holder view is added when
             * its element type appears in the element setting.
             */
            private List<View> setCTAViews(AdViewHolder nativeStaticViewHolder) {
                List<View> clickViewList = new ArrayList<>();
                String simpleConfig = AppConfig.getInstance(mContext).getSimpleSetting();
                boolean containSimpleSetting = TextUtils.isEmpty(simpleConfig) || (mBaseAdParameter != null && AppConfig.getInstance(mContext).getSimpleSetting().contains(mBaseAdParameter.adSourceId));

                if(nativeStaticViewHolder != null) {
                    // Debug logs of which holder views exist, written under TAG.
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.view).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.container).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.titleView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.frame).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.iconView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.iconView).toString());
                }

                if((mBaseAdParameter == null || !AppConfig.getInstance(mContext).getTypeSetting().contains(mBaseAdParameter.adType) || !containSimpleSetting)) {
                    if (nativeStaticViewHolder.view != null) {
                        clickViewList.add(nativeStaticViewHolder.view);
                    } else {
                        clickViewList.add(nativeStaticViewHolder.container);
                    }
                } else {
                    // For example, with an element setting of MAIN and CTA and a holder that has
                    // both a container and a view, the result is container then view.
                    if(nativeStaticViewHolder.container != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.MAIN)) {
                        clickViewList.add(nativeStaticViewHolder.container);
                    }
                    if(nativeStaticViewHolder.iconView != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.IMAGE)) {
                        clickViewList.add(nativeStaticViewHolder.iconView);
                    }
                    if(nativeStaticViewHolder.frame != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.BANNER)) {
                        clickViewList.add(nativeStaticViewHolder.frame);
                    }
                    if(nativeStaticViewHolder.titleView != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.TITLE)) {
                        clickViewList.add(nativeStaticViewHolder.titleView);
                    }
                    if(nativeStaticViewHolder.textView != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.DESCRIPTION)) {
                        clickViewList.add(nativeStaticViewHolder.textView);
                    }
                    if(nativeStaticViewHolder.view != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.CTA)) {
                        clickViewList.add(nativeStaticViewHolder.view);
                    }
                }

                return clickViewList;
            }

            @Override
            public void setContentNative(TTFeedAd ttFeedAd) {
                // A null ad leaves the content fields unset.
                if(ttFeedAd == null) {
                    return;
                }
                // The category follows the request parameter's isVideo flag, not the ad's
                // creative.
                AdCategory adCategory = mBaseAdParameter.isVideo ? AdCategory.VIDEO : AdCategory.IMAGE; // the request's category
                int type = ttFeedAd.getInteractionType();
                AdAction adActionType;
                // Browser and landing-page ads map to BROWSE, download to DOWNLOAD, and dial to
                // DEEPLINK. Any other interaction type gives a null action.
                switch (type) {
                    case TTAdConstant.INTERACTION_TYPE_BROWSER:
                    case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                        adActionType = AdAction.BROWSE; // LANDING
                        break;
                    case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                        adActionType = AdAction.DOWNLOAD;
                        break;
                    case TTAdConstant.INTERACTION_TYPE_DIAL:
                        adActionType = AdAction.DEEPLINK; // DIAL: the ad opens another app
                        break;
                    default:
                        adActionType = null; // NONE: no click action
                }
                AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                // setTitle(false), setDescription(true): flags of another version's builder, which the build's has not
                builder.withAdCategory(adCategory);
                builder.withNative(true);
                builder.withAdAction(adActionType);
                builder.withCallToAction(ttFeedAd.getButtonText());
                builder.withIconImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(ttFeedAd.getIcon()));
                // The main image is the first entry of the SDK's image list. getOrNull and
                // getImageUrlOrEmpty turn a missing list, entry or image into an empty URL.
                builder.withMainImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(ttFeedAd.getImageList(), 0)));
                builder.withTitle(ttFeedAd.getTitle());
                builder.withText(ttFeedAd.getDescription());
                // build() is called for its effect on this ad; its return value is not kept.
                builder.build();
            }

            private void bindDislikeAction(final TTFeedAd ad) {
                // The dialog needs a live Activity from the shared weak reference. If none is
                // available, the method returns without showing anything.
                WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if(activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                final TTAdDislike ttAdDislike = ad.getDislikeDialog(activityWeakReference.get());
                if (ttAdDislike != null) {
                    ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            // Choosing any dislike option dismisses the ad through
                            // notifyAdDismissed.
                            notifyAdDismissed(); // dislikeSelected: a disliked ad is dismissed
                        }

                        @Override
                        public void onCancel() {
                            // dislikeCancel: a cancelled dislike leaves the ad as it is
                        }

                        @Override
                        public void onShow() {
                        }
                    });
                }

                // The dialog is shown only after its callback is attached, so the selection is
                // always heard.
                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }

        }
    }
}
