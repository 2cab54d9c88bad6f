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

import ads.sdk.core.event.LambdaBase;
import ads.event.params.EventSender;
import ads.event.params.FailureEvent;
import app.ads.util.ResolveAdData;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdElementType;
import ad.view.guard.AdViewHolder;
import ads.sdk.core.ad.nativead.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import ads.sdk.core.ad.nativead.NativeRequestParameter;
import ads.sdk.core.ad.error.ActivityHolder;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import ads.sdk.core.ad.param.BaseAdParameter;
import app.ad.crawl.base.AdCrawler;
import ads.sdk.core.init.AdEventCallback;
import app.ads.sdk.AdInitializer;
import ads.sdk.core.log.ProgressCallback;
import app.settings.AppConfig;
import app.settings.AdPrefs;
import ads.loader.custom.AdTextHelper;
import app.storage.cache.GlideLoader;
import ads.sdk.core.type.AdAction;
import ads.sdk.core.type.AdCategory;
import ads.sdk.core.type.AdStyle;
import app.link.route.deeplink.StringDecoder;

@Deprecated
@SuppressLint("LongLogTag")
public class PangolinNativeFeedExpressAd extends BaseCustomNetWork<NativeRequestParameter, AdManager> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public PangolinNativeFeedExpressLoader mPangoLinNativeFeedExpressLoader;

    @Override
    public void loadAd(final Context context, final NativeRequestParameter nativeRequestParameter, final AdManager customEventListener) {
        AdInitializer.getInstance(PangolinInitializer.class).initialize(context, new AdEventCallback.InitListener() {
            @Override
            public void onSuccess() {
                mPangoLinNativeFeedExpressLoader = new PangolinNativeFeedExpressLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag());
                mPangoLinNativeFeedExpressLoader.load();
            }

            @Override
            public void onFailure() {
                NameValue nameValue = new NameValue(AdLoadConfig.SDK_ERROR.code, AdLoadConfig.SDK_ERROR.message);
                customEventListener.fail(nameValue, null);
            }
        });
    }

    @Override
    public void init(Context context) {
        super.init(context);
        AdInitializer.getInstance(PangolinInitializer.class).init(context);
    }

    @Override
    public void destroy() {
        if (mPangoLinNativeFeedExpressLoader != null) {
            mPangoLinNativeFeedExpressLoader.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isSupport() {
        try{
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
        return StringDecoder.decode("");
    }

    public static class PangolinNativeFeedExpressLoader extends BaseNativeAdLoader<TTFeedAd> {

        public Context mContext;
        public TTAdNative mTTAdNative;
        @Nullable
        public final String sourceTypeTag;

        public PangolinNativeFeedExpressLoader(Context context, NativeRequestParameter requestParameter, AdManager customEventNativeListener, @Nullable String parseTag) {
            super(context, requestParameter, customEventNativeListener);
            mContext = context;
            this.sourceTypeTag = parseTag;
        }

        @Override
        public void onHulkAdLoad() {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
            if (TextUtils.isEmpty(placementId)) {
                NameValue nameValue = new NameValue(AdLoadConfig.NO_PLACEMENT.code, AdLoadConfig.NO_PLACEMENT.message);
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
            return new PangoLinStaticNativeAd(mContext, this, nativeAd);
        }

        @Override
        public boolean onHulkAdError(NameValue nameValue) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.FEED;
        }

        private void loadNativeFeedAd(String placementId) {
            if (mAdSize == null) {
                NameValue nameValue = new NameValue(AdLoadConfig.NO_PLACEMENT.code, AdLoadConfig.NO_PLACEMENT.message);
                fail(nameValue, nameValue.name);
                return;
            }
            mAdCount = AdPrefs.getInstance(mContext).getAdCount(mAdPositionId);
            int adWidth = mAdWidth;
            int adHeight = mAdHeight;
            if (adWidth == 0){
                if(TTAdManagerHolder.widthPixels == 0 || TTAdManagerHolder.heightPixels == 0) {
                    TTAdManagerHolder.getDisplayMetrics(mContext);
                }
                adWidth = TTAdManagerHolder.px2dip(mContext, TTAdManagerHolder.widthPixels);
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)  //广告位id
                    .setSupportDeepLink(isSupportDeepLink)
                    .supportRenderControl()
                    .setExpressViewAcceptedSize(adWidth - mAdMargin, adHeight)
                    .setAdCount(mAdCount)
                    .build();
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    NameValue errorCode = TTAdManagerHolder.getErrorCode(code, message);
                    fail(errorCode, ProgressCallback.log(sourceTypeTag, new StringBuilder(StringDecoder.decode("")).append(code).append(StringDecoder.decode(""))
                            .append(message).append(StringDecoder.decode("")).toString()));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    if (list == null || list.isEmpty() || list.get(0) == null) {
                        NameValue nameValue = new NameValue(AdLoadConfig.NO_ADS.code, AdLoadConfig.NO_ADS.message);
                        fail(nameValue, ProgressCallback.log(sourceTypeTag, new StringBuilder(StringDecoder.decode("")).append(nameValue.name).append(StringDecoder.decode(""))
                                .append(nameValue.value).append(StringDecoder.decode("")).toString()));
                        return;
                    }
                    AdCategory category = list.get(0).getImageMode() == 5 ? AdCategory.LARGE_IMAGE : AdCategory.SMALL_IMAGE;
                    if(mLoadAdBase != null) {
                        mLoadAdBase.adType = category;
                    }
                    succeedList(list);
                }
            });
        }

        public static class PangoLinStaticNativeAd extends AbstractNativeAd<TTFeedAd> {
            public ImageView mAdIconView;
            public ImageView mBannerView;
            public TTFeedAd ttFeedAd;
            public Context mContext;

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
                    PangoLinStaticNativeAd.super.onDownloadFailed(appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if(isDownloadFinish) {
                        return;
                    }
                    isDownloadFinish = true;
                    PangoLinStaticNativeAd.super.onDownloadFinished(appName);
                    notifyDownloadEnd(fileName, sourceTag, sourceTypeTag, appName, getUnitId(),null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.downloadFinishTime = SystemClock.elapsedRealtime();
                        FailureEvent failureEvent = new FailureEvent();
                        failureEvent.init(mBaseAdParameter, mBaseAdParameter.getFailureCode(), LambdaBase.FINISHED);
                        EventSender.send(failureEvent);
                    }
                }
                public boolean isInstall;
                @Override
                public void onInstalled(String fileName, String appName) {
                    if(isInstall) {
                        return;
                    }
                    isInstall = true;
                    PangoLinStaticNativeAd.super.onInstalled(appName);
                    notifyInstalled(fileName, sourceTag, sourceTypeTag, appName, getUnitId(), null);
                    if (mBaseAdParameter != null) {
                        mBaseAdParameter.parseStartTime = SystemClock.elapsedRealtime();
                        FailureEvent failureEvent = new FailureEvent();
                        failureEvent.init(mBaseAdParameter, mBaseAdParameter.getInstallCode(), LambdaBase.INSTALLED);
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
                if (ttFeedAd != null) {
                    ttFeedAd.destroy();
                    ttFeedAd = null;
                }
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
                notifyCallShowAd();
                if(ttFeedAd == null) {
                    return;
                }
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
                return 1000 * 3600;
            }

            @Override
            public int getInteractionType() {
                if(ttFeedAd != null && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    return 1;
                }
                return super.getInteractionType();
            }

            @NonNull
            @Override
            public AdCrawler<?> getAdvertiserCrawler() {
                return new AdvertiserCrawlers.TTFeedAdCrawler(2, () -> Optional.fromNullable(ttFeedAd));
            }

            @NonNull
            @Override
            public Optional<String> getAppIconUrl() {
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
                if (null != ttFeedAd && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.timestamp);
                    }
                }
                return Optional.absent();
            }

            @NonNull
            @Override
            public Optional<String> getAppPackageName() {
                if (null != ttFeedAd && ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ResolveAdData resolveAdData = getResolveAdData();
                    if (resolveAdData != null) {
                        return Optional.fromNullable(resolveAdData.deviceId);
                    }
                }
                return Optional.absent();
            }

            @Override
            public void showDislikeDialog() {
                if(ttFeedAd != null) {
                    bindDislikeAction(ttFeedAd);
                }
            }

            private void rendAdView(final AdViewHolder nativeStaticViewHolder, List<View> clickableViews) {
                List<View> clickViewList = new ArrayList<>();
                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttFeedAd.setDownloadListener(mDownloadListener);
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoLoad();
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdStartPlay();
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdPaused();
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdContinuePlay();
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            PangoLinStaticNativeAd.super.onVideoAdComplete();
                        }
                    });
                }

                clickViewList.addAll(setCTAViews(nativeStaticViewHolder));
                List<View> creativeViewList = new ArrayList<>();

                if (null != nativeStaticViewHolder.ctaTextView) {
                    creativeViewList.add(nativeStaticViewHolder.ctaTextView);
                }
                creativeViewList.addAll(setCTAViews(nativeStaticViewHolder));
                if (clickableViews != null) {
                    for (View clickView : clickableViews) {
                        clickViewList.add(clickView);
                    }
                }
                if(nativeStaticViewHolder.titleTextView != null) {
                    String title = ttFeedAd.getTitle();
                    if(nativeStaticViewHolder.titleTextView != null && title != null){
                        nativeStaticViewHolder.titleTextView.setText(title);
                    }
                }
                if(nativeStaticViewHolder.descriptionTextView != null) {
                    String content = ttFeedAd.getDescription();
                    if(nativeStaticViewHolder.descriptionTextView != null && content != null){
                        nativeStaticViewHolder.descriptionTextView.setText(content);
                    }
                }
                if(nativeStaticViewHolder.ctaTextView != null) {
                    String buttonText = ttFeedAd.getButtonText();
                    if(nativeStaticViewHolder.ctaTextView != null && nativeStaticViewHolder.ctaTextView != null){
                        if(TextUtils.isEmpty(buttonText)) {
                            nativeStaticViewHolder.ctaTextView.setText(StringDecoder.decode(""));
                        }else {
                            nativeStaticViewHolder.ctaTextView.setText(buttonText);
                        }
                        AdTextHelper.setText(mContext, nativeStaticViewHolder.ctaTextView, mBaseAdParameter.adId, mBaseAdParameter.adFormat, ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                    }
                }
                if(nativeStaticViewHolder.mainView != null) {
                    if (clickViewList.size() == 0) {
                        clickViewList.add(nativeStaticViewHolder.mainView);
                    }
                    ttFeedAd.registerViewForInteraction(nativeStaticViewHolder.mainView, clickViewList, creativeViewList,
                            new TTNativeAd.AdInteractionListener() {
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

            private List<View> setCTAViews(AdViewHolder nativeStaticViewHolder) {
                List<View> clickViewList = new ArrayList<>();
                String simpleConfig = AppConfig.getInstance(mContext).getSimpleSetting();
                boolean containSimpleSetting = TextUtils.isEmpty(simpleConfig) || (mBaseAdParameter != null && AppConfig.getInstance(mContext).getSimpleSetting().contains(mBaseAdParameter.adFormat));

                if(nativeStaticViewHolder != null) {
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.ctaTextView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.mainView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.titleTextView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.bannerImageView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.imageView).toString());
                    Log.d(TAG, new StringBuilder(StringDecoder.decode("")).append(nativeStaticViewHolder.imageView).toString());
                }

                if((mBaseAdParameter == null || !AppConfig.getInstance(mContext).getAdFormats().contains(mBaseAdParameter.adId) || !containSimpleSetting)) {
                    if (nativeStaticViewHolder.ctaTextView != null) {
                        clickViewList.add(nativeStaticViewHolder.ctaTextView);
                    } else {
                        clickViewList.add(nativeStaticViewHolder.mainView);
                    }
                } else {
                    if(nativeStaticViewHolder.mainView != null && AppConfig.getInstance(mContext).getAdTypes().contains(AdElementType.MAIN)) {
                        clickViewList.add(nativeStaticViewHolder.mainView);
                    }
                    if(nativeStaticViewHolder.imageView != null && AppConfig.getInstance(mContext).getAdTypes().contains(AdElementType.IMAGE)) {
                        clickViewList.add(nativeStaticViewHolder.imageView);
                    }
                    if(nativeStaticViewHolder.bannerImageView != null && AppConfig.getInstance(mContext).getAdTypes().contains(AdElementType.BANNER)) {
                        clickViewList.add(nativeStaticViewHolder.bannerImageView);
                    }
                    if(nativeStaticViewHolder.titleTextView != null & AppConfig.getInstance(mContext).getAdTypes().contains(AdElementType.TITLE)) {
                        clickViewList.add(nativeStaticViewHolder.titleTextView);
                    }
                    if(nativeStaticViewHolder.descriptionTextView != null & AppConfig.getInstance(mContext).getAdTypes().contains(AdElementType.DESCRIPTION)) {
                        clickViewList.add(nativeStaticViewHolder.descriptionTextView);
                    }
                    if(nativeStaticViewHolder.ctaTextView != null & AppConfig.getInstance(mContext).getAdTypes().contains(AdElementType.CTA)) {
                        clickViewList.add(nativeStaticViewHolder.ctaTextView);
                    }
                }

                return clickViewList;
            }

            @Override
            public void setContentNative(TTFeedAd ttFeedAd) {
                if(ttFeedAd == null) {
                    return;
                }
                AdCategory adCategory = mBaseAdParameter.adType == null ? AdCategory.SMALL_IMAGE : mBaseAdParameter.adType;
                int type = ttFeedAd.getInteractionType();
                AdAction adActionType;
                switch (type) {
                    case TTAdConstant.INTERACTION_TYPE_BROWSER:
                    case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                        adActionType = AdAction.LANDING;
                        break;
                    case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                        adActionType = AdAction.DOWNLOAD;
                        break;
                    case TTAdConstant.INTERACTION_TYPE_DIAL:
                        adActionType = AdAction.DIAL;
                        break;
                    default:
                        adActionType = AdAction.NONE;
                }
                AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                builder.setTitle(false);
                builder.setDescription(true);
                builder.setAdCategory(adCategory);
                builder.setIsNative(true);
                builder.setAdAction(adActionType);
                builder.setButtonText(ttFeedAd.getButtonText());
                builder.setIconUrl(TTAdManagerHolder.getImageUrlOrEmpty(ttFeedAd.getIcon()));
                builder.setImageUrl(TTAdManagerHolder.getImageUrlOrEmpty(TTAdManagerHolder.getOrNull(ttFeedAd.getImageList(), 0)));
                builder.setTitle(ttFeedAd.getTitle());
                builder.setDescription(ttFeedAd.getDescription());
                builder.build();
            }

            private void bindDislikeAction(final TTFeedAd ad) {
                WeakReference<Activity> activityWeakReference = ActivityHolder.getInstance().getActivity();
                if(activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                final TTAdDislike ttAdDislike = ad.getDislikeDialog(activityWeakReference.get());
                if (ttAdDislike != null) {
                    ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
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

                if (ttAdDislike != null) {
                    ttAdDislike.showDislikeDialog();
                }
            }

        }
    }
}
