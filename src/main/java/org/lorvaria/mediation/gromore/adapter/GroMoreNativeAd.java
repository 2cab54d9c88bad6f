package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import app.ads.splash.DisplayUtils;
import app.ads.core.base.support.ActivityHolder;
import app.ads.splash.AdLoadConfig;
import app.ads.splash.NameValue;
import ad.view.guard.AdViewHolder;
import app.ads.core.base.nativead.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AbstractNativeAd;
import app.bidding.loader.BiddingListener;
import app.util.ValidationUtils;
import app.util.ArrayUtils;
import app.storage.cache.GlideLoader;
import app.util.bundle.ParamsBuilder;
import app.ads.core.model.AdCategory;
import app.ads.core.model.AdStyle;
import app.ads.util.ResolveAdData;
import app.settings.AdBlockChecker;
import security.text.core.fog.StringFog;

@SuppressLint("LongLogTag")

public class GroMoreNativeAd extends BaseCustomNetWork<BiddingListener, AdManager> {
    public static final String TAG = StringFog.decode("");
    public static boolean DEBUG = false;
    public GroMoreNativeLoader mGroMoreNativeLoader;


    @Override
    public String getSourceParseTag() {
        return StringFog.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringFog.decode("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringFog.decode(""));
        }
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringFog.decode(""));
        }
        try {
            Class<?> clazz = Class.forName(StringFog.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringFog.decode("") + clazz);
            }
            if (clazz != null) {
                return true;
            }
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e(TAG, StringFog.decode(""), throwable);
            }
        }
        return false;
    }


    @Override
    public void loadAd(Context context, BiddingListener hulkAdListener, AdManager adLoadBase) {
        mGroMoreNativeLoader = new GroMoreNativeLoader(context,hulkAdListener,adLoadBase,getSourceParseTag());
        mGroMoreNativeLoader.load();
    }

    @Override
    public void destroy() {

    }


    public static class GroMoreStaticNativeAd extends AbstractNativeAd<GMNativeAd> implements IGroMoreAdInfo {
        public GMNativeAd mNativeAd;
        public List<ImageView> mGroupViews = new ArrayList<>();
        public ImageView mBannerView;
        public ImageView mAdIconView;

        public GroMoreStaticNativeAd(Context context, BaseNativeAdLoader<GMNativeAd> hulkAdLoader, GMNativeAd nativeAd) {
            super(context, hulkAdLoader, nativeAd);
            mNativeAd = nativeAd;
            setObserverState(true);
        }

        private String getStackTrace() {
            Thread mainThread = Thread.currentThread();
            if (mainThread == null) {
                return "";
            }
            StackTraceElement[] elements = mainThread.getStackTrace();
            return ArrayUtils.isEmpty(elements) ? "" : Arrays.toString(elements);
        }

        @Nullable
        @Override
        public String getPlacementId() {
            if(mNativeAd != null){
                GMAdEcpmInfo showEcpm = mNativeAd.getShowEcpm();
                if(showEcpm != null){
                    if (DEBUG) {
                        Log.d(TAG,  StringFog.decode("") + showEcpm.getAdNetworkRitId());
                    }

                    return showEcpm.getAdNetworkRitId();
                }
            }
            return null;
        }


        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (mNativeAd != null) {
                return mNativeAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        @Override
        public void onDestroy() {
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            if (mBannerView != null) {
                GlideLoader.clear(getContext(), mBannerView);
                mBannerView = null;
            }
            if (mAdIconView != null) {
                GlideLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }
            if (mGroupViews != null) {
                for (ImageView mGroupView : mGroupViews) {
                    GlideLoader.clear(getContext(), mGroupView);
                }
                mGroupViews.clear();
                mGroupViews = null;
            }
        }


        @Override
        public void setContentNative(@Nullable GMNativeAd gmNativeAd) {
            if (gmNativeAd != null) {
                AdCategory category = mBaseAdParameter.category ==null ? AdCategory.IMAGE : mBaseAdParameter.category;
                AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                builder.withShowDislike(false);
                builder.withShowLogo(true);
                builder.withCategory(category);
                builder.withActionText(gmNativeAd.getInteractionType() == 4 ? StringFog.decode("") : StringFog.decode(""));
                builder.withIconImageUrl(gmNativeAd.getIconUrl());
                builder.withImageUrl(gmNativeAd.getImageUrl());
                builder.withTitle(gmNativeAd.getTitle());
                builder.withDescription(gmNativeAd.getDescription());
                builder.build();
            }
        }

        @Override
        public void onPrepare(AdViewHolder viewHolder, @Nullable List<View> clickList) {
            if (DEBUG) {
                Log.d(TAG,StringFog.decode("")+ Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (mNativeAd == null) {
                return;
            }
            if (!mNativeAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringFog.decode(""));
                }
                ParamsBuilder builder = new ParamsBuilder();
                builder.setFooter(StringFog.decode(""));
                builder.setAction(StringFog.decode(""));
                builder.setSlotId(mBaseAdParameter.slotId);
                builder.setAdType(mBaseAdParameter.adType);
                builder.setName(StringFog.decode(""));
                builder.build().send();
                return;
            }

            if (viewHolder == null || viewHolder.container == null) {
                return;
            }

            if (!(viewHolder.container instanceof TTNativeAdView)) {
                if(viewHolder.container.getParent() != null && viewHolder.container.getParent() instanceof TTNativeAdView){
                    viewHolder.container = (ViewGroup) viewHolder.container.getParent();
                }else{
                    // 如果不是穿山甲TTNativeAdView，这里需要矫正一次
                    List<View> allViews = new ArrayList<>();
                    for (int index = 0; index < viewHolder.container.getChildCount(); index++) {
                        allViews.add(viewHolder.container.getChildAt(index));
                    }

                    // 拿到所有的子View
                    viewHolder.container.removeAllViews();
                    // 移除ContainerView的所有子View
                    // 创建TTNativeAdView
                    TTNativeAdView ttNativeAdView = new TTNativeAdView(getContext());

                    if (allViews.size() >= 1) {
                        ttNativeAdView.setLayoutParams(allViews.get(0).getLayoutParams());
                    } else {
                        ttNativeAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    // 子View全部移动到TTNativeAdView内部
                    for (View child : allViews) {
                        ttNativeAdView.addView(child);
                    }
                    // 将封装好的TTNativeAdView添加回Container
                    viewHolder.container.addView(ttNativeAdView);
                    viewHolder.container = ttNativeAdView;
                }
            }

            if(viewHolder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())){
                String iconUrl = mNativeAd.getIconUrl();
                if (iconUrl != null) {
                    mAdIconView = viewHolder.iconView;
                    GlideLoader.load(getContext(),iconUrl, viewHolder.iconView);
                }
            }

            if(viewHolder.logoContainer != null && mNativeAd.getAdLogoView() != null){
                viewHolder.logoContainer.addView(mNativeAd.getAdLogoView());
            }


            GMViewBinder.Builder builder = new GMViewBinder.Builder(0);
            if (viewHolder.titleView != null) {
                builder.titleId(viewHolder.titleView.getId());
            }
            if (viewHolder.descView != null) {
                builder.titleId(viewHolder.descView.getId());
                builder.sourceId(0);
            }

            if (viewHolder.ctaView != null) {
                builder.callToActionId(viewHolder.ctaView.getId());
            }

            if (viewHolder.logoContainer != null) {
                builder.logoLayoutId(viewHolder.logoContainer.getId());
            }

            if (viewHolder.iconView != null) {
                builder.iconImageId(viewHolder.iconView.getId());
            }

            if (viewHolder.mediaContainer != null) {
                viewHolder.mediaContainer.removeAllViews();
                if(DEBUG){
                    Log.e(TAG, StringFog.decode("") + mNativeAd.getAdImageMode());
                }
                if (mNativeAd.getAdImageMode() == 2
                        || mNativeAd.getAdImageMode() == 3
                        || mNativeAd.getAdImageMode() == 16) {

                    if (!TextUtils.isEmpty(mNativeAd.getImageUrl())) {
                        mBannerView = new ImageView(viewHolder.mediaContainer.getContext());
                        mBannerView.setId(View.generateViewId());
                        mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHolder.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.mediaContainer.addView(mBannerView);
                        GlideLoader.load(getContext(), mNativeAd.getImageUrl(), mBannerView);
                        builder.mainImageId(mBannerView.getId());
                    }
                } else if (mNativeAd.getAdImageMode() == 4) {
                    if (mNativeAd.getImageList() != null && mNativeAd.getImageList().size() >= 0) {
                        LinearLayout groupLayout = new LinearLayout(viewHolder.mediaContainer.getContext());
                        groupLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHolder.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewHolder.mediaContainer.addView(groupLayout);

                        for (int i = 0; i < Math.min(3, mNativeAd.getImageList().size()); i++) {
                            ImageView imageView = new ImageView(viewHolder.mediaContainer.getContext());
                            imageView.setId(View.generateViewId());
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            LinearLayout.LayoutParams imagelayout = new LinearLayout.LayoutParams(0, viewHolder.fullWidth ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            imageView.setLayoutParams(imagelayout);
                            groupLayout.addView(imageView);
                            GlideLoader.load(getContext(), (String) mNativeAd.getImageList().get(i), imageView);
                            mGroupViews.add(imageView);
                        }
                        if (groupLayout.getChildAt(0) != null) {
                            builder.mainImageId(groupLayout.getChildAt(0).getId());
                        }
                    }
                } else if (mNativeAd.getAdImageMode() == 5
                        || mNativeAd.getAdImageMode() == 15) {
                    TTMediaView mediaView = new TTMediaView(getContext());
                    mediaView.setId(View.generateViewId());
                    mediaView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, viewHolder.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewHolder.mediaContainer.addView(mediaView);
                    builder.mediaViewIdId(mediaView.getId());
                    // 视频播放结果回调
                    mNativeAd.setVideoListener(new GMVideoListener() {
                        @Override
                        public void onVideoStart() {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode(""));
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode(""));
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode(""));
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode(""));
                            }
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode(""));
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode(""));
                            }
                        }

                    });
                }else{
                    if (DEBUG) {
                        Log.e(TAG,StringFog.decode(""));
                    }
                }
            }

            if (viewHolder.titleView != null) {
                String title = mNativeAd.getTitle();
                if (viewHolder.titleView != null && title != null) {
                    viewHolder.titleView.setText(title);
                }
            }

            if (viewHolder.descView != null) {
                String description = mNativeAd.getDescription();
                if (viewHolder.descView != null && description != null) {
                    viewHolder.descView.setText(description);
                }
            }

            if (viewHolder.ctaView != null) {

                int interactionType = mNativeAd.getInteractionType();
                if (interactionType == 2 || interactionType == 3) {
                    viewHolder.ctaView.setVisibility(View.VISIBLE);
                    viewHolder.ctaView.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringFog.decode("") : mNativeAd.getActionText());
                } else if (interactionType == 4) {
                    viewHolder.ctaView.setVisibility(View.VISIBLE);
                    viewHolder.ctaView.setText(TextUtils.isEmpty(mNativeAd.getActionText()) ? StringFog.decode("") : mNativeAd.getActionText());
                } else if (interactionType == 5) {
                    viewHolder.ctaView.setVisibility(View.VISIBLE);
                    viewHolder.ctaView.setText(StringFog.decode(""));
                } else {
                    viewHolder.ctaView.setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.e(TAG, StringFog.decode(""));
                    }
                }

            }

            mNativeAd.setNativeAdListener(new GMNativeAdListener() {
                @Override
                public void onAdClick() {
                    if (DEBUG) {
                        Log.d(TAG, StringFog.decode(""));
                    }
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(TAG, StringFog.decode(""));
                    }
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeAd.this);
                    notifyAdImpressed();
                }

            });

            List<View> creativeView = new ArrayList<>();
            if (viewHolder.container != null) {
                creativeView.add(viewHolder.container);
            }
            if (viewHolder.titleView != null) {
                creativeView.add(viewHolder.titleView);
            }
            if (viewHolder.descView != null) {
                creativeView.add(viewHolder.descView);
            }
            if (viewHolder.iconView != null) {
                creativeView.add(viewHolder.iconView);
            }
            if (viewHolder.mediaContainer != null) {
                creativeView.add(viewHolder.mediaContainer);
            }

            List<View> clickViews = new ArrayList<>();
            if (viewHolder.ctaView != null) {
                clickViews.add(viewHolder.ctaView);
            }

            WeakReference<Activity> activityWeakReference = ActivityHolder.get().getActivity();
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                mNativeAd.registerView(activityWeakReference.get(), viewHolder.container, creativeView, clickViews, builder.build());
            }else{
                ParamsBuilder builder1 = new ParamsBuilder();
                builder1.setFooter(StringFog.decode(""));
                builder1.setAction(StringFog.decode(""));
                builder1.setStackTrace(getStackTrace());
                builder1.setSlotId(mBaseAdParameter.slotId);
                builder1.setAdType(mBaseAdParameter.adType);
                builder1.setName(StringFog.decode(""));
                builder1.build().send();
            }

        }

        @Override
        public void showDislikeDialog() {
            if (mNativeAd != null && mNativeAd.hasDislike()) {
                WeakReference<Activity> activityWeakReference = ActivityHolder.get().getActivity();
                if (activityWeakReference != null && activityWeakReference.get() != null) {
                    GMAdDislike gmAdDislike = mNativeAd.getDislikeDialog(activityWeakReference.get());
                    gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String s) {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode("") + s);
                            }
                            dislikeSelected(position, s);
                        }

                        @Override
                        public void onCancel() {
                            if (DEBUG) {
                                Log.d(TAG, StringFog.decode(""));
                            }
                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                    gmAdDislike.showDislikeDialog();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mNativeAd != null && !isDestroyed()) {
                mNativeAd.resume();
            }
        }
    }


    public static class GroMoreNativeLoader extends BaseNativeAdLoader<GMNativeAd>{
        @Nullable
        public final String sourceTypeTag;
        public GMUnifiedNativeAd mTTAdNative;

        public GroMoreNativeLoader(Context context, BiddingListener biddingListener, AdManager adParameter, @Nullable String sourceTypeTag) {
            super(context, biddingListener, adParameter);
            this.sourceTypeTag = sourceTypeTag;
        }


        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, StringFog.decode(""));
                    }
                }
                NameValue name = new NameValue(AdLoadConfig.NOT_INITIALIZED.code, AdLoadConfig.NOT_INITIALIZED.message);
                fail(name, name.name);
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                NameValue name = new NameValue(AdLoadConfig.EMPTY_PLACEMENT.code, AdLoadConfig.EMPTY_PLACEMENT.message);
                fail(name, name.name);
                return;
            }
            this.loadNativeAd(placementId);
        }

        @Override
        public AbstractNativeAd<GMNativeAd> onHulkAdSucceed(GMNativeAd gmNativeAd) {
            return new GroMoreStaticNativeAd(mContext, this, gmNativeAd);
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public boolean onHulkAdError(NameValue nameValue) {
            return false;
        }

        private void loadNativeAd(String id) {
            if (DEBUG) {
                Log.d(TAG, StringFog.decode("")+ id);
            }
            WeakReference<Activity> activityWeakReference = ActivityHolder.get().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                NameValue name = new NameValue(AdLoadConfig.NO_ACTIVITY.code, AdLoadConfig.NO_ACTIVITY.message);
                fail(name, name.name);
                return;
            }

            mTTAdNative = new GMUnifiedNativeAd(activityWeakReference.get(), id);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DisplayUtils.dp2px(activityWeakReference.get().getApplicationContext(),40.0F),DisplayUtils.dp2px(activityWeakReference.get().getApplicationContext(),13.0F),Gravity.TOP|Gravity.RIGHT);
            // 优量汇模板个性化配置
            GMAdSlotGDTOption.Builder gromoreGdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams2);
            GMAdSlotNative.Builder adSlotBuilder = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption( gromoreGdtOption.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions()).setAdStyleType(2);
            if (AdBlockChecker.getInstance(mContext).isUnblocked(StringFog.decode(""))) {
                adSlotBuilder.setDownloadType(1);
            } else {
                adSlotBuilder.setDownloadType(0);
            }
            adSlotBuilder.setImageAdSize((int) DisplayUtils.getScreenWidth(activityWeakReference.get().getApplicationContext()), 340).setAdCount(3);
            GMAdSlotNative gmAdSlotNative = adSlotBuilder.build();
            // 发起拉取广告请求
            mTTAdNative.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    if (DEBUG) {
                        List<GMAdEcpmInfo> multiBiddingEcpm = mTTAdNative.getMultiBiddingEcpm();
                        if (multiBiddingEcpm != null) {
                            for (GMAdEcpmInfo ecpmInfo : multiBiddingEcpm) {
                                Log.e(TAG, StringFog.decode("")+ecpmInfo.getAdNetworkPlatformId()+
                                        StringFog.decode("")+ecpmInfo.getAdNetworkRitId()+
                                        StringFog.decode("")+ecpmInfo.getReqBiddingType()+
                                        StringFog.decode("")+ecpmInfo.getPreEcpm()+
                                        StringFog.decode("")+ecpmInfo.getLevelTag()+
                                        StringFog.decode("")+ecpmInfo.getErrorMsg());
                            }
                        }

                        if (mTTAdNative != null) {
                            Log.d(TAG, StringFog.decode("")+mTTAdNative.getAdLoadInfoList().toString());
                        }
                        if (ads == null || ads.isEmpty()) {
                            Log.e(TAG, StringFog.decode(""));
                            return;
                        }
                        for (GMNativeAd ad : ads) {
                            GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                            if (showEcpm != null) {
                                Log.e(TAG, "   ");
                                Log.e(TAG, StringFog.decode("")+showEcpm.getAdNetworkPlatformName()+
                                        StringFog.decode("")+showEcpm.getAdNetworkRitId()+
                                        StringFog.decode("")+showEcpm.getPreEcpm());
                            }
                        }
                    }

                    if (ads != null && ads.size() > 0) {
                        AdCategory category = (ads.get(0).getAdImageMode() == 5 ? AdCategory.VIDEO : AdCategory.IMAGE);
                        if (mLoadAdBase != null) {
                            mLoadAdBase.category = category;
                        }
                        if (mLoadAdBase != null) {
                            GMAdEcpmInfo pair = ads.get(0).getShowEcpm();
                            if (pair != null) {
                                mLoadAdBase.preEcpm = pair.getPreEcpm();
                            }
                        }

                        String source = (String) GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(source) || AdBlockChecker.getInstance(AppUtils.getContext()).shouldBlock(source, StringFog.decode(""))) {
                            NameValue nameValue = new NameValue(AdLoadConfig.INTERCEPTED.code,AdLoadConfig.AD_BLOCKED.message);
                            fail(nameValue, ValidationUtils.format(sourceTypeTag, StringFog.decode("") + nameValue.name + StringFog.decode("") + nameValue.value + StringFog.decode("")));
                            return;
                        }
                        succeedList(ads);
                    } else {
                        NameValue nameValue = new NameValue(AdLoadConfig.NO_AD.code,AdLoadConfig.NO_AD.message);
                        fail(nameValue, ValidationUtils.format(sourceTypeTag, StringFog.decode("") + nameValue.name + StringFog.decode("") + nameValue.value + StringFog.decode("")));
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    if (DEBUG) {
                        Log.e(TAG, StringFog.decode("")+ adError.code + StringFog.decode("")+adError.message);
                        if (mTTAdNative != null) {
                            Log.d(TAG, StringFog.decode("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                    }
                    if (adError == null) {
                        fail(new NameValue(AdLoadConfig.LOAD_ERROR.code,AdLoadConfig.LOAD_ERROR.message), "");
                        return;
                    }

                    NameValue nameValue = new NameValue(AdLoadConfig.LOAD_ERROR.code, AdLoadConfig.LOAD_ERROR.message, StringFog.decode("") + adError.code, adError.message);
                    fail(nameValue, ValidationUtils.format(sourceTypeTag, StringFog.decode("") + adError.code + StringFog.decode("") + adError.message + StringFog.decode("")));
                }
            });
         }
    }
}
