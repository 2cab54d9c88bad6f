/*
 * Connects the Klevin SDK's native ads to the mediation framework. The outer class starts the SDK,
 * checks for it by reflection, and in loadAd hands each request to a new KlevinNativeLoader tagged
 * "klvn". The loader calls NativeAd.load, treats an empty list or a null first element as no fill,
 * and wraps a successful list in KlevinStaticNativeAd. That wrapper uses the first ad only.
 * setContentNative describes its material through Builder. onPrepare binds it into the host's
 * AdViewHolder: it places the SDK view in the media frame, fills icon, logo and texts, chooses
 * click views from AppConfig and registers them against the activity held by the splash Builder.
 * Its download listener forwards finish and install events to the base class and EventSender once
 * each.
 */
package com.lorvaria.mediation.klevin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvaria.mediation.klevin.init.KlevinSdk;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeAd;
import com.tencent.klevin.ads.ad.NativeAdRequest;
import com.tencent.klevin.ads.ad.NativeImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdElementType;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.model.AdCategory;
import ads.event.params.EventSender;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import ads.mediation.core.stats.AdEvent;
import ads.mediation.core.stats.AdEventType;
import app.ads.core.media.image.ImageLoader;
import app.ads.splash.NameValue;
import app.settings.AppConfig;
import app.util.ValidationUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class KlevinNativeAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    public static final String TAG = "Hulk.KlevinNativeAd";
    public static final boolean DEBUG = false;

    /**
     * Replaced on every loadAd call, so destroy only reaches the loader of the latest request.
     */
    public KlevinNativeLoader mklevinNativeLoader;

    @Override
    public void destroy() {
        if (mklevinNativeLoader != null) {
            mklevinNativeLoader.destroy();
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        KlevinSdk.init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            Class<?> aClass = Class.forName("com.tencent.klevin.KlevinManager");

            if (aClass != null) {
                return true;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context,
                       AdLoadConfig nativeAdRequestParameter,
                       AdManager adRequestCallback) {
        // Passing getSourceParseTag makes the loader's error text and download notifications carry
        // "klvn".
        mklevinNativeLoader = new KlevinNativeLoader(context, nativeAdRequestParameter, adRequestCallback, getSourceParseTag());
        mklevinNativeLoader.load();
    }

    @Override
    public String getSourceTag() {
        return "klv";
    }

    @Override
    public String getSourceParseTag() {
        return "klvn";
    }

    public static class KlevinNativeLoader extends BaseNativeAdLoader<List<NativeAd>> {
        public KlevinStaticNativeAd mKlevinStaticNativeAd;
        /**
         * May be null. It is passed to ValidationUtils.format for load errors and to the download
         * and install notifications.
         */
        public @Nullable
        final String sourceTypeTag;

        public KlevinNativeLoader(Context context, AdLoadConfig adRequestParameter, AdManager adRequestCallback, @Nullable String sourceTypeTag) {
            super(context, adRequestParameter, adRequestCallback);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public AbstractNativeAd<List<NativeAd>> onHulkAdSucceed(List<NativeAd> nativeAdList) {
            // Every successful load creates a new wrapper, and onHulkAdDestroy destroys only the
            // one referenced here.
            mKlevinStaticNativeAd = new KlevinStaticNativeAd(mContext, this, nativeAdList);
            return mKlevinStaticNativeAd;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mKlevinStaticNativeAd != null) {
                mKlevinStaticNativeAd.destroy();
            }
        }

        @Override
        public void onHulkAdLoad() {
            // When the SDK is not ready, init is started and the request fails at once with
            // NOT_INITIALIZED.
            if (!KlevinSdk.isKlevinInit()) {
                KlevinSdk.init(mContext);
                NameValue adLoadError = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(adLoadError, adLoadError.name);
                return;
            }
            long placementId = 0L;
            try {
                // Uses the same parsing rule as the interstitial adapter: a null or non-numeric id
                // throws NumberFormatException and is reported as PLACEMENT_EMPTY.
                placementId = Long.parseLong(this.placementId);
            } catch (NumberFormatException e) {
                NameValue adLoadError = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(adLoadError, adLoadError.name);
                return;
            }

            NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
            builder.setPosId(placementId)
                    .setAdCount(mAdCount);
            NativeAd.load(builder.build(), new NativeAd.NativeAdLoadListener() {
                @Override
                public void onAdLoaded(List<NativeAd> list) {
                    // Only the first element is checked. A null or empty list is reported as
                    // no fill.
                    if (list == null || list.isEmpty() || list.get(0) == null) {
                        NameValue adLoadError = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        // The no-fill text is built from the error's name and value, as
                        // "(<name>,<value>)", and formatted with sourceTypeTag.
                        fail(adLoadError, ValidationUtils.format(sourceTypeTag, "(" + adLoadError.name + "," + adLoadError.value + ")"));
                    } else {
                        // The whole list goes to succeed, which hands it to onHulkAdSucceed for
                        // wrapping.
                        succeed(list);
                    }
                }

                @Override
                public void onAdLoadError(int errorCode, String msg) {
                    NameValue adLoadError = new NameValue(String.valueOf(errorCode), msg);
                    fail(adLoadError, ValidationUtils.format(sourceTypeTag, "(" + errorCode + "," + msg + ")"));
                }
            });
        }

        public static class KlevinStaticNativeAd extends AbstractNativeAd<List<NativeAd>> {

            public List<NativeAd> mNativeAds;
            public Context mContext;

            public KlevinStaticNativeAd(Context context,
                                        BaseNativeAdLoader<List<NativeAd>> adLoader,
                                        @Nullable List<NativeAd> adContent) {
                super(context, adLoader, adContent);
                // The list is kept so that onPrepare can read the first ad and onDestroy can
                // release all of them.
                mNativeAds = adContent;
                mContext = context;
            }

            @Override
            public void showDislikeDialog() {

            }

            @Override
            public void onDestroy() {
                // Destroys every ad in the list, not only the displayed one. Nulling the list
                // afterwards makes a later onPrepare do nothing beyond notifyCallShowAd.
                if (mNativeAds != null) {
                    for (NativeAd nativeAd : mNativeAds) {
                        nativeAd.destroy();
                    }
                }
                mNativeAds = null;
            }

            @Override
            public void onPrepare(AdViewHolder viewHolder, @Nullable List<View> clickViews) {
                // Fires before any check, so the framework is told of the show call even when
                // nothing gets bound.
                notifyCallShowAd();
                if (mNativeAds != null && mNativeAds.size() > 0) {
                    NativeAd nativeAd = mNativeAds.get(0);
                    if (nativeAd == null) {
                        return;
                    }
                    if (viewHolder.frame != null) {
                        // Clearing the frame first keeps a previously bound ad's view from staying
                        // beside the new one.
                        viewHolder.frame.removeAllViews();
                        View videoView = nativeAd.getAdView();
                        // Without an SDK view the method returns here, so texts, the icon, the
                        // download listener and click registration are all skipped.
                        if (videoView == null) {
                            return;
                        }
                        ViewParent videoViewParent = videoView.getParent();
                        // Android refuses to add a view that already has a parent, so the view's
                        // earlier parent is emptied entirely before the view moves into this
                        // frame.
                        if (videoViewParent instanceof ViewGroup) {
                            ((ViewGroup) videoViewParent).removeAllViews();
                        }
                        viewHolder.frame.addView(videoView);
                        // 1002 is the video media mode
                        if (nativeAd.getMediaMode() == 1002) {
                            boolean isMute = true;
                            if (mBaseAdParameter != null) {
                                isMute = mBaseAdParameter.isClickable; // !soundEnabled: the request's muted play, as the GDT adapter reads it
                            }
                            nativeAd.setMute(isMute);
                            // MyVideoAdListener has empty bodies, so video events reach the SDK
                            // listener slot but are not forwarded anywhere.
                            nativeAd.setVideoAdListener(new MyVideoAdListener());
                        }
                    }
                    // The frame is appended after setCTAViews, and any host-supplied click views
                    // follow it, so all of them are registered together below.
                    final List<View> clickActionViews = setCTAViews(viewHolder);
                    clickActionViews.add(viewHolder.frame);
                    if (clickViews != null) {
                        clickActionViews.addAll(clickViews);
                    }

                    String adImageUrl = nativeAd.getIcon();

                    if (viewHolder.iconView != null && !TextUtils.isEmpty(adImageUrl)) {
                        // The icon is loaded through ImageLoader only when both an icon view and a
                        // non-empty URL exist.
                        ImageLoader.load(mContext, adImageUrl, viewHolder.iconView);

                    }
                    if (viewHolder.closeButton instanceof ViewGroup) { // adLogo: the ad-choice view group
                        Bitmap adLogo = nativeAd.getAdLogo();
                        if (adLogo != null) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The SDK's logo bitmap is wrapped at its own size and right-aligned.
                            // A new view is added on each onPrepare call.
                            layoutParams.gravity = Gravity.RIGHT;
                            ImageView adLogoView = new ImageView(mContext);
                            adLogoView.setLayoutParams(layoutParams);
                            adLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            adLogoView.setImageBitmap(adLogo);
                            ((ViewGroup) viewHolder.closeButton).addView(adLogoView);
                        }
                    }

                    if (viewHolder.titleView != null) {
                        String title = nativeAd.getTitle();
                        // A null title leaves the view's current text in place; the description
                        // and button label below follow the same rule.
                        if (viewHolder.titleView != null && title != null) {
                            viewHolder.titleView.setText(title);
                        }
                    }

                    if (viewHolder.textView != null) {
                        String description = nativeAd.getDescription();
                        if (viewHolder.textView != null && description != null) {
                            viewHolder.textView.setText(description);
                        }
                    }

                    if (viewHolder.view != null) {
                        String actionButtonText = nativeAd.getDownloadButtonLabel();
                        if (viewHolder.view != null && actionButtonText != null) {
                            viewHolder.view.setText(actionButtonText);
                        }
                    }

                    // Attached on every prepare. Its once-only flags belong to this wrapper
                    // instance, so they persist across repeated prepares of the same ad.
                    nativeAd.setDownloadListener(appDownloadListener);
                    if (viewHolder.container != null) {
                        if (clickActionViews.isEmpty()) {
                            clickActionViews.add(viewHolder.frame);
                        }

                        // The Activity comes through a weak reference from the splash Builder
                        // singleton. If it is null or already cleared, registration is skipped and
                        // no impression or click callbacks arrive.
                        WeakReference<Activity> mWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                        //注册视图
                        if (mWeakReference != null && mWeakReference.get() != null) {
                            nativeAd.registerAdInteractionViews(mWeakReference.get(), viewHolder.container, clickActionViews, new NativeAd.AdInteractionListener() {
                                @Override
                                public void onAdShow(NativeAd nativeAd) {
                                    notifyAdImpressed();
                                }

                                @Override
                                public void onAdClick(NativeAd nativeAd, View view) {
                                    notifyAdClicked();
                                }

                                @Override
                                public void onAdError(NativeAd nativeAd, int code, String msg) {
                                    // An SDK interaction error is reported through the impression
                                    // notifier with the SDK code and the text "onAdError" followed
                                    // by the message.
                                    notifyAdImpressed(code, "onAdError" + msg + "");
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void setContentNative(@Nullable List<NativeAd> ksNativeAdData) {
                // Only the first ad describes the material, which matches what onPrepare displays.
                if (ksNativeAdData != null && ksNativeAdData.size() > 0) {
                    NativeAd nativeAd = ksNativeAdData.get(0);
                    if (nativeAd != null) {
                        AdCategory materialType;
                        // Uses the same media-mode value that onPrepare checks before enabling
                        // video, giving VIDEO for it and IMAGE for every other mode.
                        boolean isVideoNative = nativeAd.getMediaMode() == 1002;
                        materialType = isVideoNative ? AdCategory.VIDEO : AdCategory.IMAGE;
                        List<NativeImage> nativeImages = nativeAd.getImageList();
                        String imageUrl = null;
                        // The first image's URL becomes the main image. With no images the main
                        // image URL stays null.
                        if (nativeImages!=null && nativeImages.size()>0){
                            NativeImage nativeImage = nativeImages.get(0);
                            imageUrl = nativeImage.getImageUrl();
                        }
                        Builder builder = new Builder(this, mBaseAdParameter);
                        builder.withNative(true); // setShowDislike(false), setShowAdLabel(true): a self-rendered native ad
                        mBaseAdParameter.adSourceName = sourceTag; // setPlatform(AdSource.KLEVIN): the ad's network
                        builder.withAdCategory(materialType);
                        builder.withIconImageUrl(nativeAd.getIcon());
                        builder.withMainImageUrl(imageUrl);
                        builder.withTitle(nativeAd.getTitle());
                        builder.withText(nativeAd.getDescription());
                        // build completes the description of the material from the values set
                        // above.
                        builder.build();
                    }

                }

            }

            /**
             * Builds the list of views that should react to clicks. AppConfig's element setting
             * can widen it beyond the call-to-action; otherwise only the button is used, or the
             * container when there is no button.
             */
            private List<View> setCTAViews(AdViewHolder viewHolder) {
                List<View> clickViewList = new ArrayList<>();

                // getSimpleSetting is tested as text. An empty setting enables every source, and
                // otherwise contains is a substring test: with setting "12,34", adSourceId "34"
                // matches, and so does "3".
                boolean isClick = TextUtils.isEmpty(AppConfig.getInstance(mContext).getSimpleSetting()) ||
                        (mBaseAdParameter != null && AppConfig.getInstance(mContext).getSimpleSetting().contains(mBaseAdParameter.adSourceId));
                if (viewHolder != null) {
                    Log.d(TAG, "setCTAViews: callToActionView" + viewHolder.view);
                    Log.d(TAG, "setCTAViews: mainView" + viewHolder.container);
                    Log.d(TAG, "setCTAViews: titleView" + viewHolder.titleView);
                    Log.d(TAG, "setCTAViews: adIconView" + viewHolder.iconView);
                    Log.d(TAG, "setCTAViews: mediaView" + viewHolder.frame);
                    Log.d(TAG, "setCTAViews: mediaView" + viewHolder.frame);
                }

                // The per-element path needs both the type setting to list this adType and
                // isClick. Each holder view is then added only when it exists and its
                // AdElementType appears in the element setting.
                if (mBaseAdParameter != null && AppConfig.getInstance(mContext).getTypeSetting().contains(mBaseAdParameter.adType) && isClick) {
                    if (viewHolder.container != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.AD_VIEW)) {
                        clickViewList.add(viewHolder.container);
                    }

                    if (viewHolder.frame != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.MEDIA)) {
                        clickViewList.add(viewHolder.frame);
                    }

                    if (viewHolder.iconView != null && AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.ICON)) {
                        clickViewList.add(viewHolder.iconView);
                    }

                    if (viewHolder.titleView != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.TITLE)) {
                        clickViewList.add(viewHolder.titleView);
                    }

                    if (viewHolder.textView != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.DESC)) {
                        clickViewList.add(viewHolder.textView);
                    }

                    if (viewHolder.view != null & AppConfig.getInstance(mContext).getElementSetting().contains(AdElementType.CTA)) {
                        clickViewList.add(viewHolder.view);
                    }
                } else {
                    // Fallback for sources or types not enabled in the configuration: only the
                    // call-to-action view, or the container when there is no button.
                    if (viewHolder.view != null) {
                        clickViewList.add(viewHolder.view);
                    } else {
                        clickViewList.add(viewHolder.container);
                    }
                }
                return clickViewList;
            }

            /**
             * All callbacks are empty. Setting it satisfies the SDK's video listener slot without
             * forwarding any video event.
             */
            public static class MyVideoAdListener implements NativeAd.VideoAdListener {

                @Override
                public void onVideoPaused(NativeAd nativeAd) {
                }

                @Override
                public void onVideoStartPlay(NativeAd nativeAd) {
                }

                @Override
                public void onVideoComplete(NativeAd nativeAd) {
                }

                @Override
                public void onVideoError(int primaryError, int secondaryError) {
                }

                @Override
                public void onVideoCached(NativeAd nativeAd) {
                }

                @Override
                public void onProgressUpdate(long currentTimeMillis, long totalTimeMillis) {
                }

                @Override
                public void onVideoLoad(NativeAd nativeAd) {
                }
            }

            /**
             * One listener per wrapper. The two flags below make finish and install reports happen
             * at most once per wrapper, while failures pass through every time.
             */
            public final AppDownloadListener appDownloadListener = new AppDownloadListener() {
                private boolean isInstall;
                private boolean isDownloadFinish;


                @Override
                public void onIdle() {
                }

                // 开始下载
                @Override
                public void onDownloadStart(long totalBytes, String url, String appName) {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currentBytes, String url, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currentBytes, String url, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes, String url, String appName) {
                    // Failures are forwarded on every call, unlike finish and install, which are
                    // guarded by flags.
                    KlevinStaticNativeAd.super.onDownloadFailed(appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String url, String appName) {
                    // Repeated finish callbacks from the SDK are dropped after the first one.
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    KlevinStaticNativeAd.super.onDownloadFinished(appName);
                    // Reports the finish with the URL, both source tags, the app name and the unit
                    // id to the framework's download notifier.
                    notifyDownloadEnd(url, sourceTag, sourceTypeTag, appName, getUnitId(), null);

                    if (mBaseAdParameter != null) {
                        // elapsedRealtime counts from boot and keeps increasing while the device
                        // sleeps, so the stored time is unaffected by clock changes.
                        mBaseAdParameter.downloadEndTime = SystemClock.elapsedRealtime();
                        AdEvent adEvent = new AdEvent();
                        adEvent.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.DOWNLOAD_FINISH);
                        EventSender.send(adEvent);
                    }

                }

                @Override
                public void onInstalled(String url, String appName) {
                    // Repeated install callbacks are dropped after the first one, which also sends
                    // the single INSTALL_FINISH event below.
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    KlevinStaticNativeAd.super.onInstalled(appName);
                    notifyInstalled(url, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.parseStartTime = SystemClock.elapsedRealtime(); // installTime: as the Kwad adapter records an install
                        AdEvent adEvent = new AdEvent();
                        adEvent.init(mBaseAdParameter, mBaseAdParameter.getUnitId(), AdEventType.INSTALL_FINISH);
                        EventSender.send(adEvent);
                    }

                }
            };
        }
    }

}
