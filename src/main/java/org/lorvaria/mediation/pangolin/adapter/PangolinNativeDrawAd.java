/*
 * Adapts draw-style feed video ads from the ad SDK to the mediation framework. loadAd first asks
 * PangolinInitializer to initialize the SDK; only on success does it build a
 * PangoLinNativeDrawLoader and call load, and on failure it reports NOT_INITIALIZED to the
 * caller's AdManager. The loader checks the placement and ad size, requests draw feed ads through
 * TTAdNative, and passes a non-empty result to succeed, after which onHulkAdSucceed wraps the list
 * in a PangoLinStaticNativeAd. That wrapper reads only the first ad: it fills metadata, binds the
 * video and text into an AdViewHolder, registers clicks and impressions, and turns download and
 * install callbacks into events. Screen size is shared through static fields on TTAdManagerHolder,
 * filled lazily at load time and read again when the video is sized.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

import app.ads.splash.NameValue;
import ads.mediation.core.base.common.AdErrorCode;
import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AdElementType;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AdManager;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.model.AdAction;
import ad.view.guard.model.AdCategory;
import ads.mediation.core.params.AdStyle;
import ads.loader.custom.AdEventCallback;
import app.camera.util.DisplayUtils;
import app.settings.AppConfig;
import ads.mediation.core.stats.AdEvent;
import ads.mediation.core.stats.AdEventType;
import ads.event.params.EventSender;
import app.ads.util.ResolveAdData;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.ads.core.media.image.ImageLoader;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

/**
 * Network entry point for this ad type; it keeps the loader it creates so destroy can release it,
 * and that loader stays null until SDK initialization succeeds.
 */
@SuppressLint("LongLogTag")
public class PangolinNativeDrawAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {


    public static final String TAG = StringDecoder.decode("");


    public static final boolean DEBUG = false;
    /**
     * Set only inside the initialization success callback of loadAd; each successful loadAd
     * replaces it, so destroy reaches only the most recent loader.
     */
    public PangoLinNativeDrawLoader mPangoLinNativeDrawLoader;

    @Override
    public void destroy() {
        // Null when loadAd was never called or initialization failed, in which case there is
        // nothing to release.
        if (mPangoLinNativeDrawLoader != null) {
            mPangoLinNativeDrawLoader.destroy();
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
        // Base init runs first, then the shared SDK initializer gets the context; loadAd still
        // calls initialize itself before every request.
        super.init(context);
        AdSdkRegistry.get(PangolinInitializer.class).init(context);
    }

    // Supported only when the ad SDK class can be found
    @Override
    public boolean isSupport() {
        // Any Throwable from the class lookup, including linkage errors as well as a missing
        // class, is swallowed and counts as unsupported.
        try {
            if (Class.forName(StringDecoder.decode("")) != null) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdLoadConfig nativeRequestParameter, AdManager customEventListener) {
        // The ad request waits for SDK initialization: the success branch builds and starts a
        // loader, the failure branch reports NOT_INITIALIZED with a null second argument, so each
        // outcome leads to either a load or a failure report.
        AdSdkRegistry.get(PangolinInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                // The source parse tag becomes the loader's sourceTypeTag, which later prefixes
                // error messages and is passed with download and install notifications.
                mPangoLinNativeDrawLoader = new PangoLinNativeDrawLoader(context,
                        nativeRequestParameter,
                        customEventListener,
                        PangolinNativeDrawAd.this.getSourceParseTag());
                mPangoLinNativeDrawLoader.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onAdFailed(
                        new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage), null);
            }
        });
    }


    /**
     * One loader serves one request; its base class drives it through onHulkAdLoad, and fail or
     * succeed carry the outcome back toward the AdManager.
     */
    public static class PangoLinNativeDrawLoader extends BaseNativeAdLoader<List<TTDrawFeedAd>> {

        public Context mContext;
        @Nullable
        public final String sourceTypeTag;

        public TTAdNative mTTAdNative;
        /**
         * Created in onHulkAdSucceed and left null when the load fails.
         */
        public PangoLinStaticNativeAd mPangoLinStaticNativeAd;

        public PangoLinNativeDrawLoader(Context context,
                                 AdLoadConfig requestParams,
                                 AdManager listener,
                                 @Nullable final String sourceTypeTag) {
            super(context, requestParams, listener);
            this.mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AbstractNativeAd<List<TTDrawFeedAd>> onHulkAdSucceed(List<TTDrawFeedAd> object) {
            // The wrapper receives this loader and the whole list, though only the first element
            // of the list is ever displayed or queried.
            mPangoLinStaticNativeAd = new PangoLinStaticNativeAd(mContext, this, object);
            return mPangoLinStaticNativeAd;
        }

        @Override
        public boolean onHulkAdError(NameValue errorCode) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            // A fresh TTAdNative is created on every load and stored for loadNativeDrawAd; it is
            // created before the placement check, so the field is set even on the failing path.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            // An empty or null placementId fails with PLACEMENT_EMPTY before any SDK request is
            // made.
            if (TextUtils.isEmpty(placementId)) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }
            loadNativeDrawAd(placementId);
        }


        private void loadNativeDrawAd(String slotId) {
            // mAdSize is not passed to the SDK in this method, but a null value still aborts the
            // load with LOAD_FAILED.
            if (this.mAdSize == null) {
                NameValue errorCode = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                fail(errorCode, errorCode.name);
                return;
            }
            // The cached screen size lives in static fields shared with other TTAdManagerHolder
            // users; a zero in either one triggers a refresh from display metrics, and a zero
            // after that refresh falls back to DisplayUtils values.
            if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                TTAdManagerHolder.getDisplayMetrics(mContext);
                if (TTAdManagerHolder.widthPixels == 0
                        || TTAdManagerHolder.heightPixels == 0) {
                    TTAdManagerHolder.widthPixels = DisplayUtils.getScreenHeight(mContext);
                    TTAdManagerHolder.heightPixels = DisplayUtils.getScreenHeight(mContext);
                }
            }
            // The accepted image size is the cached screen size, and mAdCount sets how many ads
            // the SDK may return in one callback.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(slotId)
                    .setSupportDeepLink(isSupportDeepLink)
                    .setImageAcceptedSize(TTAdManagerHolder.widthPixels, TTAdManagerHolder.heightPixels)
                    .setAdCount(mAdCount).build();
            mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
                @Override
                public void onError(int errCode, String msg) {
                    // The SDK's numeric code and message are mapped to a framework error by
                    // TTAdManagerHolder.getErrorCode, while the raw code and text also go into a
                    // readable message tagged with sourceTypeTag.
                    fail(TTAdManagerHolder.getErrorCode(errCode, msg),
                            ValidationUtils.buildMessage(sourceTypeTag,
                                    new StringBuilder(StringDecoder.decode("")).append(errCode).append(StringDecoder.decode("")).append(msg).append(StringDecoder.decode("")).toString()));
                }

                @Override
                public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                    // A null list, an empty list or a null first entry all count as NO_FILL,
                    // because every later step in the wrapper reads element 0 only.
                    if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                        NameValue error = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(error, ValidationUtils.buildMessage(sourceTypeTag,
                                new StringBuilder(StringDecoder.decode("")).append(error.name).append(StringDecoder.decode("")).append(error.value).append(StringDecoder.decode("")).toString()));
                        return;
                    }
                    // Entries after index 0 are passed along unchanged but are never read by the
                    // wrapper.
                    succeed(ads);
                }
            });
        }

        @Override
        public void onHulkAdDestroy() {
            mPangoLinStaticNativeAd.onDestroy();
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DRAW;
        }

        /**
         * Wraps the returned ad list; every accessor below works on ttDrawFeedAds.get(0) and
         * ignores the remaining entries.
         */
        public static class PangoLinStaticNativeAd extends AbstractNativeAd<List<TTDrawFeedAd>> {

            public List<TTDrawFeedAd> ttDrawFeedAds;
            public Context mContext;

            public PangoLinStaticNativeAd(Context context, BaseNativeAdLoader<List<TTDrawFeedAd>> object, List<TTDrawFeedAd> ads) {
                super(context, object, ads);
                this.ttDrawFeedAds = ads;
                this.mContext = context;
            }


            @NonNull
            @Override
            public AdCrawler<?> getAdvertiserCrawler() {
                // The crawler receives a supplier, so the first ad is read when the crawler asks
                // for it rather than when it is built; a null first entry becomes an absent
                // Optional.
                return new AdvertiserCrawlers.TTDrawFeedAdCrawler(() ->
                        Optional.fromNullable(ttDrawFeedAds.get(0))
                );
            }


            @Override
            public void onPrepare(AdViewHolder view, List<View> clickableViews) {
                // The show notification is sent before any checks, so it fires even when the first
                // ad is null and nothing gets bound.
                notifyCallShowAd();
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    TTDrawFeedAd ttDrawFeedAd = ttDrawFeedAds.get(0);
                    if (ttDrawFeedAd == null) {
                        return;
                    }
                    // Pause-icon setup is wrapped so an exception from these SDK calls skips only
                    // this step and the rest of the binding continues.
                    try {
                        if (view.pauseIcon != null) {
                            ttDrawFeedAd.setCanInterruptVideoPlay(true);
                            ttDrawFeedAd.setPauseIcon(view.pauseIcon,
                                    view.pauseIconSize);
                        }
                    } catch (Exception ignore) {
                    }
                    // All remaining binding needs both the container and the media frame; without
                    // either, the method ends after the show notification with no views
                    // registered.
                    if (view.container != null) {
                        if (view.frame != null) {
                            // The activity comes from a shared weak reference that may already be
                            // cleared; download ads are then set up without one.
                            WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                            if (activity != null && activity.get() != null) {
                                ttDrawFeedAd.setActivityForDownloadApp(activity.get());
                            }
                            // Interaction type 4 is the type setContentNative maps to DOWNLOAD, so
                            // only those ads get the listener that reports download finish and
                            // install events.
                            if (ttDrawFeedAd.getInteractionType() == 4) {
                                ttDrawFeedAd.setDownloadListener(mDownloadListener);
                            }
                            // The icon is loaded from getIconImageUrl, the URL set in
                            // setContentNative, and only when the SDK also reports a valid icon
                            // image.
                            if (view.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                                TTImage image = ttDrawFeedAd.getIcon();
                                if (image != null && image.isValid()) {
                                    ImageLoader.load(mContext, getIconImageUrl(), view.iconView);
                                }
                            }
                            if (view.closeButton instanceof ViewGroup) { // adChoiceContainer: the ad-choice view group
                                // Existing children of the close-button group are removed before
                                // the logo is added, so binding again still shows a single logo.
                                if (ttDrawFeedAd.getAdLogo() != null) {
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.gravity = Gravity.RIGHT;
                                    ImageView imageView = new ImageView(mContext);
                                    imageView.setLayoutParams(lp);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    imageView.setImageBitmap(ttDrawFeedAd.getAdLogo());
                                    ((ViewGroup) view.closeButton).removeAllViews();
                                    ((ViewGroup) view.closeButton).addView(imageView);
                                }
                            }
                            ViewGroup frameLayout = view.frame; // mediaView: the card's media frame
                            if (frameLayout != null) {
                                // The frame is emptied before the video goes in, and a video view
                                // that already has a parent is not attached, since an Android View
                                // can belong to only one parent.
                                frameLayout.removeAllViews();
                                View videoView = ttDrawFeedAd.getAdView();
                                if (videoView != null && videoView.getParent() == null) {
                                    // keep the screen's aspect ratio inside the media view
                                    if (!mBaseAdParameter.isFullScreen && TTAdManagerHolder.heightPixels > 0 &&
                                            TTAdManagerHolder.widthPixels > 0 &&
                                            view.frame.getHeight() > 0) {
                                        // This path needs a non-full-screen request, a cached
                                        // screen size and a frame that has already been laid out.
                                        // Example: a cached 1080x2340 screen gives a ratio of
                                        // about 2.1667, so a frame 1000 px tall gets a centered
                                        // inner layout (int)(1000 / 2.1667) = 461 px wide and 1000
                                        // px tall on a black background. A frame height of 0
                                        // before layout sends the video straight into the frame
                                        // instead.
                                        double ratio = (double) (TTAdManagerHolder.heightPixels) / (double) (TTAdManagerHolder.widthPixels);
                                        if (ratio > 0) {
                                            FrameLayout outerFrameLayout = new FrameLayout(mContext);
                                            FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams((int) (view.frame.getHeight() / ratio)
                                                    , view.frame.getHeight());
                                            innerParams.gravity = Gravity.CENTER;
                                            outerFrameLayout.setLayoutParams(innerParams);
                                            outerFrameLayout.addView(videoView);
                                            view.frame.addView(outerFrameLayout);
                                            view.frame.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
                                        } else {
                                            view.frame.addView(videoView);
                                        }
                                    } else {
                                        view.frame.addView(videoView);
                                    }
                                }
                            }
                            // The media frame is always the first click view, followed by the
                            // caller's views; the creative views are built separately by
                            // setCTAViews.
                            List<View> allClickViews = new ArrayList<>();
                            allClickViews.add(view.frame);
                            if (clickableViews != null) {
                                allClickViews.addAll(clickableViews);
                            }
                            List<View> creativeViews = new ArrayList<>();
                            creativeViews.addAll(setCTAViews(view, clickableViews));
                            if (view.titleView != null) {
                                // Title and description are written only when the SDK returns
                                // non-null text, so otherwise the holder keeps whatever text it
                                // had.
                                String title = ttDrawFeedAd.getTitle();
                                if (view.titleView != null) {
                                    if (title != null) {

                                        view.titleView.setText(title);
                                    }
                                }
                            }
                            if (view.textView != null) {
                                String description = ttDrawFeedAd.getDescription();
                                if (view.textView != null) {
                                    if (description != null) {

                                        view.textView.setText(description);
                                    }
                                }
                            }
                            if (view.view != null) {
                                String callToAction = ttDrawFeedAd.getButtonText();
                                if (view.view != null) {
                                    if (view.view != null) {
                                        // An empty SDK button text is replaced with a fallback
                                        // label; AdEventCallback then receives the button with the
                                        // ad type, source id and whether the ad is a download ad.
                                        if (TextUtils.isEmpty(callToAction)) {
                                            view.view.setText(StringDecoder.decode(""));
                                        } else {
                                            view.view.setText(callToAction);
                                        }

                                        AdEventCallback.setText(mContext, view.view,
                                                mBaseAdParameter.adType, mBaseAdParameter.adSourceId,
                                                ttDrawFeedAd.getInteractionType() == 4);
                                    }
                                }
                            }
                            if (view.container != null) {
                                if (allClickViews.size() == 0) {
                                    allClickViews.add(view.container);
                                }
                                // The SDK receives the container plus the click and creative
                                // lists; both click callbacks report the same notifyAdClicked, and
                                // the SDK's show callback is the only source of impression
                                // reports.
                                ttDrawFeedAd.registerViewForInteraction(view.container, allClickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, TTNativeAd ad) {
                                        notifyAdClicked();
                                    }

                                    @Override
                                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                                        notifyAdClicked();
                                    }

                                    @Override
                                    public void onAdShow(TTNativeAd ad) {
                                        notifyAdImpressed();
                                    }
                                });
                            }
                        }
                    }
                }
            }

            /**
             * Builds the creative views from the holder and AppConfig. When the ad type is listed
             * in the type setting, each present element whose kind is enabled in the element
             * setting is added; otherwise only the call-to-action button, or the container when
             * there is no button. The caller's clickable views are appended in both cases.
             * Example: type listed, ICON and TITLE enabled, a holder with icon, title and button,
             * and no caller views gives [icon, title].
             */
            private List<View> setCTAViews(AdViewHolder view, final List<View> clickableViews) {

                List<View> ctaViews = new ArrayList<>();
                if (view != null) {
                    // Debug logging of each holder view under TAG.
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.view).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.container).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.titleView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.iconView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.frame).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.frame).toString());
                }
                // A null mBaseAdParameter sends control to the else branch, the same as an ad type
                // that is not listed.
                if (mBaseAdParameter != null && AppConfig.getInstance(mContext).getTypeSetting()
                        .contains(mBaseAdParameter.adType)) {
                    if (view.iconView != null &&
                            AppConfig.getInstance(mContext).getElementSetting()
                                    .contains(AdElementType.ICON)) {
                        ctaViews.add(view.iconView);
                    }
                    if (view.titleView != null & AppConfig.getInstance(mContext).getElementSetting()
                            .contains(AdElementType.TITLE)) {
                        ctaViews.add(view.titleView);
                    }
                    if (view.textView != null & AppConfig.getInstance(mContext).getElementSetting()
                            .contains(AdElementType.DESCRIPTION)) {
                        ctaViews.add(view.textView);
                    }
                    if (view.view != null & AppConfig.getInstance(mContext).getElementSetting()
                            .contains(AdElementType.CALL_TO_ACTION)) {
                        ctaViews.add(view.view);
                    }
                } else {
                    if (view.view != null) {
                        ctaViews.add(view.view);
                    } else {
                        ctaViews.add(view.container);
                    }
                }

                // Caller views are appended here too, so they can appear both as click views and
                // as creative views in the registration.
                if (clickableViews != null && clickableViews.size() > 0) {
                    ctaViews.addAll(clickableViews);
                }
                return ctaViews;
            }

            @NonNull
            @Override
            public Optional<String> getAppName() {
                // App name comes from getResolveAdData only for download ads (interaction type 4);
                // other types, a null first ad or missing resolve data all give absent.
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                    if (ad == null) {
                        return Optional.absent();
                    }
                    if (ad.getInteractionType() == 4) {
                        ResolveAdData resolveAdData = getResolveAdData();
                        if (resolveAdData != null) {
                            return Optional.fromNullable(resolveAdData.adTitle); // appName: the crawler's app name
                        }
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                // Same download-only gate as getAppName, returning the resolved package name.
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                    if (ad == null) {
                        return Optional.absent();
                    }
                    if (ad.getInteractionType() == 4) {
                        ResolveAdData resolveAdData = getResolveAdData();
                        if (resolveAdData != null) {
                            return Optional.fromNullable(resolveAdData.packageName);
                        }
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
                // Same download-only gate as getAppName, returning the resolved icon URL.
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                    if (ad == null) {
                        return Optional.absent();
                    }
                    if (ad.getInteractionType() == 4) {
                        ResolveAdData resolveAdData = getResolveAdData();
                        if (resolveAdData != null) {
                            return Optional.fromNullable(resolveAdData.iconUrl);
                        }
                    }
                }
                return Optional.absent();
            }

            /**
             * Nothing is released here, and the loader's onHulkAdDestroy delegates to this method.
             */
            @Override
            public void onDestroy() {

            }

            @Override
            public int getInteractionType() {
                // Finds the first non-null ad, since the alwaysTrue term adds no condition; a
                // download ad reports 1, any other type the base value, and a null or all-null
                // list also the base value. Example: [null, adOfType4] gives 1, because tryFind
                // skips the null entry.
                return Iterables.tryFind(MoreObjects.firstNonNull(ttDrawFeedAds,
                        Collections.<TTDrawFeedAd>emptyList()),
                        Predicates.and(Predicates.notNull(), Predicates.alwaysTrue())).transform(new Function<TTDrawFeedAd, Integer>() {
                    @Override
                    public Integer apply(TTDrawFeedAd input) {
                        if (input.getInteractionType() == 4) {
                            return 1;
                        }
                        return PangoLinStaticNativeAd.super.getInteractionType();
                    }
                }).or(super.getInteractionType());
            }

            @Override
            public void showDislikeDialog() {
                // No dialog is shown when the list is null, empty or starts with null.
                TTDrawFeedAd ttDrawFeedAd = null;
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    ttDrawFeedAd = ttDrawFeedAds.get(0);
                }
                if (ttDrawFeedAd == null) {
                    return;
                }
                bindDislikeAction(ttDrawFeedAd);
            }

            private void bindDislikeAction(TTDrawFeedAd ad) {

                // The dislike dialog needs a live activity; with none, nothing is shown and
                // nothing is reported.
                WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    return;
                }
                // Only a selection in the dialog dismisses the ad; the cancel and show callbacks
                // do nothing.
                TTAdDislike mttAdDislike = ad.getDislikeDialog(activity.get());
                if (mttAdDislike != null) {
                    mttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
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
                if (mttAdDislike != null) {
                    mttAdDislike.showDislikeDialog();
                }
            }

            @Override
            public void setContentNative(List<TTDrawFeedAd> list) {
                // A null or empty list leaves the ad's metadata unset.
                if (list != null && list.size() > 0) {
                    TTDrawFeedAd ad = list.get(0);
                    AdAction actionType;
                    // Maps the SDK interaction type to a framework action: 2 and 3 browse, 4
                    // download, 5 deep link, and anything else null.
                    switch (ad.getInteractionType()) {
                        case 2:
                        case 3:
                            actionType = AdAction.BROWSE; // LANDING
                            break;
                        case 4:
                            actionType = AdAction.DOWNLOAD;
                            break;
                        case 5:
                            actionType = AdAction.DEEPLINK; // DIAL: the ad opens another app
                            break;
                        default:
                            actionType = null; // OTHER: no click action
                            break;
                    }
                    // Metadata is passed through the framework builder with banner off and native
                    // on; the main image is index 0 of the SDK image list read through getOrNull,
                    // and both image URLs go through getImageUrlOrEmpty.
                    AbstractNativeAd.Builder nameValue = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                    nameValue.withBanner(false);
                    nameValue.withNative(true);
                    nameValue.withAdCategory(AdCategory.VIDEO); // setDraw(true): a draw ad is a video
                    nameValue.withAdAction(actionType);
                    nameValue.withCallToAction(ad.getButtonText());
                    nameValue.withIconImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(ad.getIcon()));
                    nameValue.withMainImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(ad.getImageList(), 0)));
                    nameValue.withTitle(ad.getTitle());
                    nameValue.withText(ad.getDescription());
                    nameValue.build();
                }
            }

            /**
             * One listener per wrapper; its two flags make the finish and install reports fire at
             * most once each, even when the SDK repeats a callback.
             */
            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {

                // These flags only ever go from false to true, so later finish or install
                // callbacks on the same wrapper are ignored.
                public boolean isDownloadFinish;
                public boolean isInstall;

                // Idle, active, paused and failed states are ignored; only finish and install
                // produce notifications and events.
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
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    // The framework notification goes out first; the stats event follows only when
                    // request parameters exist.
                    notifyDownloadEnd(fileName,
                            sourceTag,
                            sourceTypeTag,
                            appName,
                            getUnitId(),
                            null);
                    // The local copy reads the wrapper's field once, so the null check and the
                    // event both use the same reference.
                    AdLoadConfig mBaseAdParameter = PangoLinStaticNativeAd.this.mBaseAdParameter;
                    if (mBaseAdParameter != null) {
                        // elapsedRealtime counts from device boot and is not affected by
                        // wall-clock changes, so stored times can be subtracted from each other.
                        mBaseAdParameter.downloadEndTime = SystemClock.elapsedRealtime();
                        AdEvent bidResult = new AdEvent();
                        bidResult.init
                                (mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.DOWNLOAD_FINISH);
                        EventSender.send(bidResult);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    // Install mirrors download finish: one framework notification, then, with
                    // request parameters present, a timestamp from elapsedRealtime and an
                    // INSTALL_FINISH event.
                    notifyInstalled(fileName,
                            sourceTag,
                            sourceTypeTag,
                            appName,
                            getUnitId(),
                            null);
                    AdLoadConfig mBaseAdParameter = PangoLinStaticNativeAd.this.mBaseAdParameter;
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.parseStartTime = SystemClock.elapsedRealtime();
                        AdEvent bidResult = new AdEvent();
                        bidResult.init
                                (mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.INSTALL_FINISH);
                        EventSender.send(bidResult);
                    }
                }
            };


        }
    }
}
