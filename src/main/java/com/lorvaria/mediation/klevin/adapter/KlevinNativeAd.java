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

import selvorix.ActivityHolder;
import selvorix.AdConfig;
import selvorix.AdEvent;
import selvorix.AdEventReporter;
import selvorix.AdEventType;
import selvorix.AdLoadError;
import selvorix.AdSource;
import selvorix.AdStyle;
import selvorix.BaseNativeAd;
import selvorix.BaseNativeLoader;
import selvorix.ClickableView;
import selvorix.ErrorFormatter;
import selvorix.HulkErrorCode;
import selvorix.ImageLoader;
import selvorix.MediaType;
import selvorix.NativeAdCallback;
import selvorix.NativeAdParam;
import selvorix.NativeAdViewHolder;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class KlevinNativeAd extends BaseCustomNetWork<NativeAdParam, NativeAdCallback> {
    public static final String TAG = "Hulk.KlevinNativeAd";
    public static final boolean DEBUG = false;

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
                       NativeAdParam nativeAdRequestParameter,
                       NativeAdCallback adRequestCallback) {
        // The parse tag "klvn" is passed in so that error reasons from this loader are labelled as
        // native.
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

    /**
     * Loads a batch of Klevin native ads. Only the first ad in the list is ever bound to views.
     */
    public static class KlevinNativeLoader extends BaseNativeLoader<List<NativeAd>> {
        public KlevinStaticNativeAd mKlevinStaticNativeAd;
        public @Nullable
        final String sourceTypeTag;

        public KlevinNativeLoader(Context context, NativeAdParam adRequestParameter, NativeAdCallback adRequestCallback, @Nullable String sourceTypeTag) {
            super(context, adRequestParameter, adRequestCallback);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public boolean onHulkAdError(AdLoadError error) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public BaseNativeAd<List<NativeAd>> onHulkAdSucceed(List<NativeAd> nativeAdList) {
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
            // If the SDK is not ready yet, initialisation is started again but this request still
            // fails with SDK_NOT_INIT.
            if (!KlevinSdk.isKlevinInit()) {
                KlevinSdk.init(mContext);
                AdLoadError adLoadError = new AdLoadError(HulkErrorCode.SDK_NOT_INIT.code, HulkErrorCode.SDK_NOT_INIT.message);
                fail(adLoadError, adLoadError.code);
                return;
            }
            long placementId = 0L;
            try {
                // A non-numeric or overflowing placement id fails with INVALID_PLACEMENT_ID before
                // any request is made.
                placementId = Long.parseLong(this.placementId);
            } catch (NumberFormatException e) {
                AdLoadError adLoadError = new AdLoadError(HulkErrorCode.INVALID_PLACEMENT_ID.code, HulkErrorCode.INVALID_PLACEMENT_ID.message);
                fail(adLoadError, adLoadError.code);
                return;
            }

            NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
            builder.setPosId(placementId)
                    .setAdCount(mAdCount);
            NativeAd.load(builder.build(), new NativeAd.NativeAdLoadListener() {
                @Override
                public void onAdLoaded(List<NativeAd> list) {
                    // Only the first element is checked. An empty list throws
                    // IndexOutOfBoundsException here instead of reporting NO_AD_RETURNED.
                    if (list.get(0) == null) {
                        AdLoadError adLoadError = new AdLoadError(HulkErrorCode.NO_AD_RETURNED.code, HulkErrorCode.NO_AD_RETURNED.message);
                        fail(adLoadError, ErrorFormatter.format(sourceTypeTag, "(" + adLoadError.code + "," + adLoadError.message + ")"));
                    } else {
                        succeed(list);
                    }
                }

                @Override
                public void onAdLoadError(int errorCode, String msg) {
                    AdLoadError adLoadError = new AdLoadError(String.valueOf(errorCode), msg);
                    fail(adLoadError, ErrorFormatter.format(sourceTypeTag, "(" + errorCode + "," + msg + ")"));
                }
            });
        }

        public static class KlevinStaticNativeAd extends BaseNativeAd<List<NativeAd>> {

            public List<NativeAd> mNativeAds;
            public Context mContext;

            public KlevinStaticNativeAd(Context context,
                                        BaseNativeLoader<List<NativeAd>> adLoader,
                                        @Nullable List<NativeAd> adContent) {
                super(context, adLoader, adContent);
                mNativeAds = adContent;
                mContext = context;
            }

            @Override
            public void showDislikeDialog() {

            }

            @Override
            public void onDestroy() {
                if (mNativeAds != null) {
                    for (NativeAd nativeAd : mNativeAds) {
                        nativeAd.destroy();
                    }
                }
                mNativeAds = null;
            }

            @Override
            public void onPrepare(NativeAdViewHolder viewHolder, @Nullable List<View> clickViews) {
                // The show call is reported before any checks, so it is counted even when binding
                // returns early.
                notifyCallShowAd();
                if (mNativeAds != null && mNativeAds.size() > 0) {
                    NativeAd nativeAd = mNativeAds.get(0);
                    if (nativeAd == null) {
                        return;
                    }
                    if (viewHolder.mediaView != null) {
                        // Clears the container, and detaches the ad view from any earlier parent,
                        // so the same view is never attached twice.
                        viewHolder.mediaView.removeAllViews();
                        View videoView = nativeAd.getAdView();
                        // A missing ad view stops the whole binding step, so text, icon and click
                        // views are not set up either.
                        if (videoView == null) {
                            return;
                        }
                        ViewParent videoViewParent = videoView.getParent();
                        if (videoViewParent instanceof ViewGroup) {
                            ((ViewGroup) videoViewParent).removeAllViews();
                        }
                        viewHolder.mediaView.addView(videoView);
                        // 1002 is the video media mode
                        if (nativeAd.getMediaMode() == 1002) {
                            // Video starts muted unless the request enables sound, and a missing
                            // parameter also keeps it muted.
                            boolean isMute = true;
                            if (mBaseAdParameter != null) {
                                isMute = !mBaseAdParameter.soundEnabled;
                            }
                            nativeAd.setMute(isMute);
                            nativeAd.setVideoAdListener(new MyVideoAdListener());
                        }
                    }
                    final List<View> clickActionViews = setCTAViews(viewHolder);
                    // The media container is always clickable, even when the click-view config
                    // leaves it out. It may be null or already in the list.
                    clickActionViews.add(viewHolder.mediaView);
                    if (clickViews != null) {
                        clickActionViews.addAll(clickViews);
                    }

                    String adImageUrl = nativeAd.getIcon();

                    if (viewHolder.adIcon != null && !TextUtils.isEmpty(adImageUrl)) {
                        ImageLoader.load(mContext, adImageUrl, viewHolder.adIcon);

                    }
                    if (viewHolder.adLogo != null) {
                        Bitmap adLogo = nativeAd.getAdLogo();
                        if (adLogo != null) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // The platform logo is placed at the right of the adLogo container.
                            layoutParams.gravity = Gravity.RIGHT;
                            ImageView adLogoView = new ImageView(mContext);
                            adLogoView.setLayoutParams(layoutParams);
                            adLogoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            adLogoView.setImageBitmap(adLogo);
                            viewHolder.adLogo.addView(adLogoView);
                        }
                    }

                    if (viewHolder.title != null) {
                        String title = nativeAd.getTitle();
                        if (viewHolder.title != null && title != null) {
                            viewHolder.title.setText(title);
                        }
                    }

                    if (viewHolder.description != null) {
                        String description = nativeAd.getDescription();
                        if (viewHolder.description != null && description != null) {
                            viewHolder.description.setText(description);
                        }
                    }

                    if (viewHolder.callToAction != null) {
                        String actionButtonText = nativeAd.getDownloadButtonLabel();
                        if (viewHolder.callToAction != null && actionButtonText != null) {
                            viewHolder.callToAction.setText(actionButtonText);
                        }
                    }

                    nativeAd.setDownloadListener(appDownloadListener);
                    if (viewHolder.mainView != null) {
                        // This can never be empty here, because the media view was added above.
                        if (clickActionViews.isEmpty()) {
                            clickActionViews.add(viewHolder.mediaView);
                        }

                        WeakReference<Activity> mWeakReference = ActivityHolder.getInstance().getActivity();
                        //注册视图
                        if (mWeakReference != null && mWeakReference.get() != null) {
                            nativeAd.registerAdInteractionViews(mWeakReference.get(), viewHolder.mainView, clickActionViews, new NativeAd.AdInteractionListener() {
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
                                    // A rendering error is still reported through the impression
                                    // path, with the code and message attached.
                                    notifyAdImpressed(code, "onAdError" + msg + "");
                                }
                            });
                        }
                    }
                }

            }

            @Override
            public void setContentNative(@Nullable List<NativeAd> ksNativeAdData) {
                // Fills the shared ad fields from the first ad only. Its media mode picks video or
                // image, and the first image in its image list gives the image URL.
                if (ksNativeAdData != null && ksNativeAdData.size() > 0) {
                    NativeAd nativeAd = ksNativeAdData.get(0);
                    if (nativeAd != null) {
                        MediaType materialType;
                        boolean isVideoNative = nativeAd.getMediaMode() == 1002;
                        materialType = isVideoNative ? MediaType.VIDEO : MediaType.IMAGE;
                        List<NativeImage> nativeImages = nativeAd.getImageList();
                        String imageUrl = null;
                        if (nativeImages!=null && nativeImages.size()>0){
                            NativeImage nativeImage = nativeImages.get(0);
                            imageUrl = nativeImage.getImageUrl();
                        }
                        Builder<List<NativeAd>> builder = new Builder<>(this, mBaseAdParameter);
                        builder.setShowDislike(false);
                        builder.setShowAdLabel(true);
                        builder.setPlatform(AdSource.KLEVIN);
                        builder.setMaterialType(materialType);
                        builder.setIconUrl(nativeAd.getIcon());
                        builder.setImageUrl(imageUrl);
                        builder.setTitle(nativeAd.getTitle());
                        builder.setDescription(nativeAd.getDescription());
                        builder.build();
                    }

                }

            }

            private List<View> setCTAViews(NativeAdViewHolder viewHolder) {
                List<View> clickViewList = new ArrayList<>();

                // Custom click views are allowed when the CTA config is empty or names this source
                // key.
                boolean isClick = TextUtils.isEmpty(AdConfig.getInstance(mContext).getCtaConfig()) ||
                        (mBaseAdParameter != null && AdConfig.getInstance(mContext).getCtaConfig().contains(mBaseAdParameter.sourceKey));
                if (viewHolder != null) {
                    Log.d(TAG, "setCTAViews: callToActionView" + viewHolder.callToAction);
                    Log.d(TAG, "setCTAViews: mainView" + viewHolder.mainView);
                    Log.d(TAG, "setCTAViews: titleView" + viewHolder.title);
                    Log.d(TAG, "setCTAViews: adIconView" + viewHolder.adIcon);
                    Log.d(TAG, "setCTAViews: mediaView" + viewHolder.mediaView);
                    Log.d(TAG, "setCTAViews: mediaView" + viewHolder.mediaView);
                }

                // The configured clickable views apply only when this style is listed and the
                // source is allowed. Otherwise only the call-to-action view is clickable, or the
                // main view if there is no call-to-action.
                if (mBaseAdParameter != null && AdConfig.getInstance(mContext).getSourceStyles().contains(mBaseAdParameter.styleKey) && isClick) {
                    if (viewHolder.mainView != null && AdConfig.getInstance(mContext).getClickableViews().contains(ClickableView.MAIN)) {
                        clickViewList.add(viewHolder.mainView);
                    }

                    if (viewHolder.mediaView != null && AdConfig.getInstance(mContext).getClickableViews().contains(ClickableView.MEDIA)) {
                        clickViewList.add(viewHolder.mediaView);
                    }

                    if (viewHolder.adIcon != null && AdConfig.getInstance(mContext).getClickableViews().contains(ClickableView.AD_ICON)) {
                        clickViewList.add(viewHolder.adIcon);
                    }

                    // The non-short-circuit & still evaluates the config lookup, but gives the
                    // same result as &&.
                    if (viewHolder.title != null & AdConfig.getInstance(mContext).getClickableViews().contains(ClickableView.TITLE)) {
                        clickViewList.add(viewHolder.title);
                    }

                    if (viewHolder.description != null & AdConfig.getInstance(mContext).getClickableViews().contains(ClickableView.DESCRIPTION)) {
                        clickViewList.add(viewHolder.description);
                    }

                    if (viewHolder.callToAction != null & AdConfig.getInstance(mContext).getClickableViews().contains(ClickableView.CALL_TO_ACTION)) {
                        clickViewList.add(viewHolder.callToAction);
                    }
                } else {
                    if (viewHolder.callToAction != null) {
                        clickViewList.add(viewHolder.callToAction);
                    } else {
                        clickViewList.add(viewHolder.mainView);
                    }
                }
                return clickViewList;
            }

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

            public final AppDownloadListener appDownloadListener = new AppDownloadListener() {
                // These flags make finish and install events report only once for this ad, even if
                // the SDK sends the callback again.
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
                    KlevinStaticNativeAd.super.onDownloadFailed(appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String url, String appName) {
                    if (isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    KlevinStaticNativeAd.super.onDownloadFinished(appName);
                    notifyDownloadEnd(url, sourceTag, sourceTypeTag, appName, getUnitId(), null);

                    if (mBaseAdParameter != null) {
                        // The time is taken from elapsedRealtime, so it is measured from boot and
                        // is not a wall-clock time.
                        mBaseAdParameter.downloadEndTime = SystemClock.elapsedRealtime();
                        AdEvent adEvent = new AdEvent();
                        adEvent.fill(mBaseAdParameter, mBaseAdParameter.getDownloadTrackId(), AdEventType.DOWNLOAD_FINISHED);
                        AdEventReporter.report(adEvent);
                    }

                }

                @Override
                public void onInstalled(String url, String appName) {
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    KlevinStaticNativeAd.super.onInstalled(appName);
                    notifyInstalled(url, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.installTime = SystemClock.elapsedRealtime();
                        AdEvent adEvent = new AdEvent();
                        adEvent.fill(mBaseAdParameter, mBaseAdParameter.getInstallTrackId(), AdEventType.INSTALLED);
                        AdEventReporter.report(adEvent);
                    }

                }
            };
        }
    }

}
