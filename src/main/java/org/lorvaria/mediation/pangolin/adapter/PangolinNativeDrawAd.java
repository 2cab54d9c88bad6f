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

import adsdk.mediation.core.ads.common.ActivityTracker;
import adsdk.mediation.core.ads.common.AdErrorType;
import adsdk.mediation.core.ads.common.ErrorCode;
import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AdElementType;
import adsdk.mediation.core.ads.nativead.AdEventCallback;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import adsdk.mediation.core.ads.nativead.CustomEventListener;
import adsdk.mediation.core.ads.nativead.NativeRequestParameter;
import adsdk.mediation.core.ads.params.AdParams;
import adsdk.mediation.core.base.AdAction;
import adsdk.mediation.core.base.AdStyle;
import ads.loader.custom.AdTextHelper;
import app.settings.AppConfig;
import adsdk.mediation.core.event.BidResult;
import ads.event.params.EventSender;
import adsdk.mediation.core.event.LambdaBase;
import app.ads.util.ResolveAdData;
import app.ads.sdk.AdInitializer;
import adsdk.mediation.core.init.BaseInitializer;
import adsdk.mediation.core.media.image.ImageLoader;
import adsdk.mediation.core.ui.CallToActionStyler;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class PangolinNativeDrawAd extends BaseCustomNetWork<NativeRequestParameter, CustomEventListener> {


    public static final String TAG = StringDecoder.decode("");


    public static final boolean DEBUG = false;
    public PangoLinNativeDrawLoader mPangoLinNativeDrawLoader;

    @Override
    public void destroy() {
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
        super.init(context);
        AdInitializer.get(PangolinInitializer.class).preInit(context);
    }

    // Supported only when the ad SDK class can be found
    @Override
    public boolean isSupport() {
        try {
            if (Class.forName(StringDecoder.decode("")) != null) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void loadAd(Context context, NativeRequestParameter nativeRequestParameter, CustomEventListener customEventListener) {
        AdInitializer.get(PangolinInitializer.class).initialize(context, new BaseInitializer.InitListener() {
            @Override
            public void onSuccess() {
                mPangoLinNativeDrawLoader = new PangoLinNativeDrawLoader(context,
                        nativeRequestParameter,
                        customEventListener,
                        PangolinNativeDrawAd.this.getSourceParseTag());
                mPangoLinNativeDrawLoader.load();
            }

            @Override
            public void onFailure() {
                customEventListener.onFailed(
                        new ErrorCode(AdErrorType.INIT_FAILED.code, AdErrorType.INIT_FAILED.message), null);
            }
        });
    }


    public static class PangoLinNativeDrawLoader extends BaseNativeAdLoader<List<TTDrawFeedAd>> {

        public Context mContext;
        @Nullable
        public final String sourceTypeTag;

        public TTAdNative mTTAdNative;
        public PangoLinStaticNativeAd mPangoLinStaticNativeAd;

        public PangoLinNativeDrawLoader(Context context,
                                 NativeRequestParameter requestParams,
                                 CustomEventListener listener,
                                 @Nullable final String sourceTypeTag) {
            super(context, requestParams, listener);
            this.mContext = context;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdEventCallback<List<TTDrawFeedAd>> onHulkAdSucceed(List<TTDrawFeedAd> object) {
            mPangoLinStaticNativeAd = new PangoLinStaticNativeAd(mContext, this, object);
            return mPangoLinStaticNativeAd;
        }

        @Override
        public boolean onHulkAdError(ErrorCode errorCode) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            if (TextUtils.isEmpty(placementId)) {
                ErrorCode error = new ErrorCode(AdErrorType.INVALID_PARAMETER.code, AdErrorType.INVALID_PARAMETER.message);
                fail(error, error.code);
                return;
            }
            loadNativeDrawAd(placementId);
        }


        private void loadNativeDrawAd(String slotId) {
            if (this.mAdSize == null) {
                ErrorCode errorCode = new ErrorCode(AdErrorType.INVALID_PARAMETER.code, AdErrorType.INVALID_PARAMETER.message);
                fail(errorCode, errorCode.code);
                return;
            }
            if (TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                TTAdManagerHolder.getDisplayMetrics(mContext);
                if (TTAdManagerHolder.widthPixels == 0
                        || TTAdManagerHolder.heightPixels == 0) {
                    TTAdManagerHolder.widthPixels = AdTextHelper.screenSize.getHeight();
                    TTAdManagerHolder.heightPixels = AdTextHelper.screenSize.getHeight();
                }
            }
            AdSlot adSlot = new AdSlot.Builder().setCodeId(slotId)
                    .setSupportDeepLink(isSupportDeepLink)
                    .setImageAcceptedSize(TTAdManagerHolder.widthPixels, TTAdManagerHolder.heightPixels)
                    .setAdCount(mAdCount).build();
            mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
                @Override
                public void onError(int errCode, String msg) {
                    fail(TTAdManagerHolder.getErrorCode(errCode, msg),
                            ValidationUtils.buildMessage(sourceTypeTag,
                                    new StringBuilder(StringDecoder.decode("")).append(errCode).append(StringDecoder.decode("")).append(msg).append(StringDecoder.decode("")).toString()));
                }

                @Override
                public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                    if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                        ErrorCode error = new ErrorCode(AdErrorType.NO_FILL.code, AdErrorType.NO_FILL.message);
                        fail(error, ValidationUtils.buildMessage(sourceTypeTag,
                                new StringBuilder(StringDecoder.decode("")).append(error.code).append(StringDecoder.decode("")).append(error.message).append(StringDecoder.decode("")).toString()));
                        return;
                    }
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

        public static class PangoLinStaticNativeAd extends AdEventCallback<List<TTDrawFeedAd>> {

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
                return new AdvertiserCrawlers.TTDrawFeedAdCrawler(() ->
                        Optional.fromNullable(ttDrawFeedAds.get(0))
                );
            }


            @Override
            public void onPrepare(AdViewHolder view, List<View> clickableViews) {
                notifyCallShowAd();
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    TTDrawFeedAd ttDrawFeedAd = ttDrawFeedAds.get(0);
                    if (ttDrawFeedAd == null) {
                        return;
                    }
                    try {
                        if (view.pauseIcon != null) {
                            ttDrawFeedAd.setCanInterruptVideoPlay(true);
                            ttDrawFeedAd.setPauseIcon(view.pauseIcon,
                                    view.pauseIconSize);
                        }
                    } catch (Exception ignore) {
                    }
                    if (view.rootView != null) {
                        if (view.mediaView != null) {
                            WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                            if (activity != null && activity.get() != null) {
                                ttDrawFeedAd.setActivityForDownloadApp(activity.get());
                            }
                            if (ttDrawFeedAd.getInteractionType() == 4) {
                                ttDrawFeedAd.setDownloadListener(mDownloadListener);
                            }
                            if (view.iconView != null && !TextUtils.isEmpty(getIconImageUrl())) {
                                TTImage image = ttDrawFeedAd.getIcon();
                                if (image != null && image.isValid()) {
                                    ImageLoader.loadImage(mContext, getIconImageUrl(), view.iconView);
                                }
                            }
                            if (view.adChoiceContainer != null) {
                                if (ttDrawFeedAd.getAdLogo() != null) {
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.gravity = Gravity.RIGHT;
                                    ImageView imageView = new ImageView(mContext);
                                    imageView.setLayoutParams(lp);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    imageView.setImageBitmap(ttDrawFeedAd.getAdLogo());
                                    view.adChoiceContainer.removeAllViews();
                                    view.adChoiceContainer.addView(imageView);
                                }
                            }
                            FrameLayout frameLayout = view.mediaView;
                            if (frameLayout != null) {
                                frameLayout.removeAllViews();
                                View videoView = ttDrawFeedAd.getAdView();
                                if (videoView != null && videoView.getParent() == null) {
                                    // keep the screen's aspect ratio inside the media view
                                    if (!view.fillMediaView && TTAdManagerHolder.heightPixels > 0 &&
                                            TTAdManagerHolder.widthPixels > 0 &&
                                            view.mediaView.getHeight() > 0) {
                                        double ratio = (double) (TTAdManagerHolder.heightPixels) / (double) (TTAdManagerHolder.widthPixels);
                                        if (ratio > 0) {
                                            FrameLayout outerFrameLayout = new FrameLayout(mContext);
                                            FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams((int) (view.mediaView.getHeight() / ratio)
                                                    , view.mediaView.getHeight());
                                            innerParams.gravity = Gravity.CENTER;
                                            outerFrameLayout.setLayoutParams(innerParams);
                                            outerFrameLayout.addView(videoView);
                                            view.mediaView.addView(outerFrameLayout);
                                            view.mediaView.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
                                        } else {
                                            view.mediaView.addView(videoView);
                                        }
                                    } else {
                                        view.mediaView.addView(videoView);
                                    }
                                }
                            }
                            List<View> allClickViews = new ArrayList<>();
                            allClickViews.add(view.mediaView);
                            if (clickableViews != null) {
                                allClickViews.addAll(clickableViews);
                            }
                            List<View> creativeViews = new ArrayList<>();
                            creativeViews.addAll(setCTAViews(view, clickableViews));
                            if (view.titleView != null) {
                                String title = ttDrawFeedAd.getTitle();
                                if (view.titleView != null) {
                                    if (title != null) {

                                        view.titleView.setText(title);
                                    }
                                }
                            }
                            if (view.descriptionView != null) {
                                String description = ttDrawFeedAd.getDescription();
                                if (view.descriptionView != null) {
                                    if (description != null) {

                                        view.descriptionView.setText(description);
                                    }
                                }
                            }
                            if (view.callToActionView != null) {
                                String callToAction = ttDrawFeedAd.getButtonText();
                                if (view.callToActionView != null) {
                                    if (view.callToActionView != null) {
                                        if (TextUtils.isEmpty(callToAction)) {
                                            view.callToActionView.setText(StringDecoder.decode(""));
                                        } else {
                                            view.callToActionView.setText(callToAction);
                                        }

                                        CallToActionStyler.apply(mContext, view.callToActionView,
                                                mBaseAdParameter.positionId, mBaseAdParameter.sourceId,
                                                ttDrawFeedAd.getInteractionType() == 4);
                                    }
                                }
                            }
                            if (view.rootView != null) {
                                if (allClickViews.size() == 0) {
                                    allClickViews.add(view.rootView);
                                }
                                ttDrawFeedAd.registerViewForInteraction(view.rootView, allClickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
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

            private List<View> setCTAViews(AdViewHolder view, final List<View> clickableViews) {

                List<View> ctaViews = new ArrayList<>();
                if (view != null) {
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.callToActionView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.rootView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.titleView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.iconView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.mediaView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(view.mediaView).toString());
                }
                if (mBaseAdParameter != null && AppConfig.getInstance(mContext).getRestrictedPositions()
                        .contains(mBaseAdParameter.positionId)) {
                    if (view.iconView != null &&
                            AppConfig.getInstance(mContext).getClickableElements()
                                    .contains(AdElementType.ICON)) {
                        ctaViews.add(view.iconView);
                    }
                    if (view.titleView != null & AppConfig.getInstance(mContext).getClickableElements()
                            .contains(AdElementType.TITLE)) {
                        ctaViews.add(view.titleView);
                    }
                    if (view.descriptionView != null & AppConfig.getInstance(mContext).getClickableElements()
                            .contains(AdElementType.DESCRIPTION)) {
                        ctaViews.add(view.descriptionView);
                    }
                    if (view.callToActionView != null & AppConfig.getInstance(mContext).getClickableElements()
                            .contains(AdElementType.CALL_TO_ACTION)) {
                        ctaViews.add(view.callToActionView);
                    }
                } else {
                    if (view.callToActionView != null) {
                        ctaViews.add(view.callToActionView);
                    } else {
                        ctaViews.add(view.rootView);
                    }
                }

                if (clickableViews != null && clickableViews.size() > 0) {
                    ctaViews.addAll(clickableViews);
                }
                return ctaViews;
            }

            @NonNull
            @Override
            public Optional<String> getAppName() {
                if (ttDrawFeedAds != null && ttDrawFeedAds.size() > 0) {
                    TTDrawFeedAd ad = ttDrawFeedAds.get(0);
                    if (ad == null) {
                        return Optional.absent();
                    }
                    if (ad.getInteractionType() == 4) {
                        ResolveAdData resolveAdData = getResolveAdData();
                        if (resolveAdData != null) {
                            return Optional.fromNullable(resolveAdData.appName);
                        }
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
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

            @Override
            public void onDestroy() {

            }

            @Override
            public int getInteractionType() {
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

                WeakReference<Activity> activity = ActivityTracker.getInstance().getActivity();
                if (activity == null || activity.get() == null) {
                    return;
                }
                TTAdDislike mttAdDislike = ad.getDislikeDialog(activity.get());
                if (mttAdDislike != null) {
                    mttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            dislikeSelected(position, value);
                        }

                        @Override
                        public void onCancel() {
                            dislikeCancel();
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
                if (list != null && list.size() > 0) {
                    TTDrawFeedAd ad = list.get(0);
                    AdAction actionType;
                    switch (ad.getInteractionType()) {
                        case 2:
                        case 3:
                            actionType = AdAction.LANDING;
                            break;
                        case 4:
                            actionType = AdAction.DOWNLOAD;
                            break;
                        case 5:
                            actionType = AdAction.DIAL;
                            break;
                        default:
                            actionType = AdAction.OTHER;
                            break;
                    }
                    AdEventCallback.NameValue nameValue = new AdEventCallback.NameValue(this, mBaseAdParameter);
                    nameValue.setBanner(false);
                    nameValue.setNative(true);
                    nameValue.setDraw(true);
                    nameValue.setActionType(actionType);
                    nameValue.setCallToAction(ad.getButtonText());
                    nameValue.setIconImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(ad.getIcon()));
                    nameValue.setMainImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(ad.getImageList(), 0)));
                    nameValue.setTitle(ad.getTitle());
                    nameValue.setText(ad.getDescription());
                    nameValue.build();
                }
            }

            public final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {

                public boolean isDownloadFinish;
                public boolean isInstall;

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
                    notifyDownloadEnd(fileName,
                            sourceTag,
                            sourceTypeTag,
                            appName,
                            getUnitId(),
                            null);
                    AdParams mBaseAdParameter = PangoLinStaticNativeAd.this.mBaseAdParameter;
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.downloadFinishedTime = SystemClock.elapsedRealtime();
                        BidResult bidResult = new BidResult();
                        bidResult.fill
                                (mBaseAdParameter, mBaseAdParameter.getDownloadDuration(), LambdaBase.DOWNLOAD_FINISHED);
                        EventSender.send(bidResult);
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (isInstall) {
                        return;
                    }
                    isInstall = true;
                    notifyInstalled(fileName,
                            sourceTag,
                            sourceTypeTag,
                            appName,
                            getUnitId(),
                            null);
                    AdParams mBaseAdParameter = PangoLinStaticNativeAd.this.mBaseAdParameter;
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.installedTime = SystemClock.elapsedRealtime();
                        BidResult bidResult = new BidResult();
                        bidResult.fill
                                (mBaseAdParameter, mBaseAdParameter.getInstallDuration(), LambdaBase.INSTALLED);
                        EventSender.send(bidResult);
                    }
                }
            };


        }
    }
}
