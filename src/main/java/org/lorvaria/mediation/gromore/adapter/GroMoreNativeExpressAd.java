/*
 * Adapts a mediation SDK's native express ads to the core ad framework. loadAd hands each request
 * to a fresh GroMoreNativeExpressAdLoader, which checks SDK readiness, the placement id and the
 * current Activity, then requests up to three ads. It runs a limit check on the first ad before
 * passing the whole list to succeedList. Each ad is wrapped in a GroMoreStaticNativeExpressAd,
 * whose onPrepare registers the SDK listeners before calling render(). onRenderSuccess then fills
 * the holder's container with an inflated layout that holds the SDK's express view. The wrapper's
 * mNativeAd and mContext live until onDestroy clears them.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import app.ads.splash.DisplayUtils;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ads.util.ResolveAdData;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AdManager;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.BaseNativeAdLoader;
import app.link.route.deeplink.StringDecoder;
import app.settings.AdBlockChecker;
import app.util.ValidationUtils;

/**
 * Every log call in this file is wrapped in a DEBUG check, so turning DEBUG off removes all
 * logging without changing any ad behaviour.
 */
@SuppressLint("LongLogTag")
public class GroMoreNativeExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    /**
     * TAG is public and static, so the nested ad and loader classes log under this same tag.
     */
    public static final String TAG = StringDecoder.decode("");
    public static boolean DEBUG = false;

    /**
     * Builds a new loader for every request, so no load state is carried from one request to the
     * next. getSourceParseTag becomes the loader's sourceTypeTag, which is put into its failure
     * messages.
     */
    @Override
    public void loadAd(Context context, AdLoadConfig serverParameterCustomEventInterface, AdManager internalCustomEventInterface) {
        GroMoreNativeExpressAdLoader loader = new GroMoreNativeExpressAdLoader(context, serverParameterCustomEventInterface, internalCustomEventInterface, getSourceParseTag());
        loader.load();
    }

    /**
     * Intentionally empty at the network level; each ad's SDK object is released in
     * GroMoreStaticNativeExpressAd.onDestroy.
     */
    @Override
    public void destroy() {

    }


    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    /**
     * Calls super.init before starting the SDK helper. onHulkAdLoad can call the same helper again
     * later if its init status is still false.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        GroMoreInitHelper.init(context);
    }


    /**
     * Checks for the SDK by looking up a class by name through reflection. Any Throwable, such as
     * a missing class or a linkage error, makes the adapter report itself unsupported.
     * Class.forName never returns null, so the final check is true whenever the lookup succeeds.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        Class<?> clazz;
        try {
            clazz = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clazz);
            }
        } catch (Throwable t) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), t);
            }
            return false;
        }
        return clazz != null;
    }


    /**
     * Wraps one SDK native ad for the core framework. mNativeAd is null once onDestroy has run,
     * and every method that uses it checks for that first.
     */
    public static class GroMoreStaticNativeExpressAd extends AbstractNativeAd<GMNativeAd> implements IGroMoreAdInfo {
        public GMNativeAd mNativeAd;
        public Context mContext;

        public GroMoreStaticNativeExpressAd(Context ctx, BaseNativeAdLoader loader, @Nullable GMNativeAd ad) {
            super(ctx, loader, ad);
            this.mNativeAd = ad;
            this.mContext = ctx;
        }

        /**
         * Returns the network rit id from the SDK's show-ecpm info. It returns null when the ad
         * has been destroyed or the SDK gives no ecpm info.
         */
        @Override
        public String getPlacementId() {
            if (mNativeAd != null) {
                GMAdEcpmInfo info = mNativeAd.getShowEcpm();
                if (info != null) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + info.getAdNetworkRitId());
                    }
                    return info.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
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

        /**
         * Destroys the SDK ad and clears the references, so later calls to getPlacementId,
         * getShowEcpm and onPrepare see a null ad and do nothing.
         */
        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
            mContext = null;
        }

        /**
         * notifyCallShowAd fires before any check, so a show attempt is reported even when the ad
         * is gone or not ready.
         */
        @Override
        public void onPrepare(AdViewHolder holder, @Nullable List<View> clickViews) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (mNativeAd == null) {
                return;
            }
            // A loaded ad that is not yet ready is not rendered. A report event is sent instead,
            // carrying the request's slot id and ad type.
            if (!mNativeAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                ParamsBuilder builder = new ParamsBuilder();
                builder.setFooter(StringDecoder.decode(""));
                builder.setTitle(StringDecoder.decode(""));
                builder.setAdPositionId(mBaseAdParameter.adPositionId); // setAdSlotId: the request's slot
                builder.setSourceTypeTag(mBaseAdParameter.adType); // setAdType
                builder.setName(StringDecoder.decode(""));
                builder.build().send();
                return;
            }
            // Rendering only happens when a container exists. holder is then known to be non-null,
            // which the render callback below relies on.
            if ((holder != null && holder.container != null)) {
                final ViewGroup container = holder.container;
                // ViewGroup.getChildAt returns null for an index past the end, so these checks are
                // safe on a container with zero or one child. For example, with [placeholder,
                // oldAd], the placeholder is hidden and oldAd is removed.
                if (container.getChildAt(0) != null) {
                    container.getChildAt(0).setVisibility(View.GONE);
                }
                if (container.getChildAt(1) != null) {
                    container.removeViewAt(1);
                }
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                // The dislike callback needs the current Activity. When none is available, no
                // dislike handling is set up, but the ad still renders.
                if (mNativeAd.hasDislike()) {
                    WeakReference<Activity> wrActivity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                    if (wrActivity != null && wrActivity.get() != null) {
                        mNativeAd.setDislikeCallback(wrActivity.get(), new GMDislikeCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value) {
                                if (DEBUG) {
                                    Log.d(TAG, StringDecoder.decode("") + value);
                                }
                                notifyAdDismissed(); // dislikeSelected: a disliked ad is dismissed
                            }

                            @Override
                            public void onCancel() {
                                if (DEBUG) {
                                    Log.d(TAG, StringDecoder.decode(""));
                                }
                            }

                            @Override
                            public void onRefuse() {

                            }
                        });
                    }
                }
                // The listener is set before render() is called at the end of this block, so the
                // render result is delivered to it.
                mNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        notifyAdClicked();

                    }

                    @Override
                    public void onAdShow() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeExpressAd.this);
                        notifyAdImpressed();
                    }

                    // A failed render goes through the two-argument notifyAdImpressed with the
                    // SDK's error code, not through a separate failure path.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                        }
                        notifyAdImpressed(code, StringDecoder.decode(""));
                    }

                    /**
                     * 渲染成功
                     */
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }

                        try {
                            int inflaterLayoutId = R.layout.listitem_ad_native_express;
                            View adView = LayoutInflater.from(mContext).inflate(inflaterLayoutId, holder.container, false);
                            holder.container.removeAllViews();
                            holder.container.addView(adView);

                            ViewGroup videoLayout = adView.findViewById(R.id.iv_listitem_express);
                            if (videoLayout != null) {
                                // The express view is detached from any earlier parent first,
                                // because addView throws if the child already has one. -1 and -2
                                // match MATCH_PARENT and WRAP_CONTENT. Any other size gives a
                                // width of three quarters of the screen, for example 1080 px * 3 /
                                // 4 = 810 px.
                                View videoView = mNativeAd.getExpressView();
                                int videoWidth;
                                // 宽为 -1 且高为 -2 时占满父布局，否则取屏幕宽度的 3/4
                                if (width == -1 && height == -2) {
                                    videoWidth = -1;
                                } else {
                                    videoWidth = DisplayUtils.getScreenWidthPixels(mContext) * 3 / 4;
                                }
                                if (videoView != null) {
                                    DisplayUtils.removeFromParent(videoView);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(videoWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.gravity = Gravity.CENTER;
                                    videoLayout.removeAllViews();
                                    videoLayout.addView(videoView, params);
                                }

                            }
                        } catch (Exception e) {
                            if (DEBUG){
                                Log.d(TAG, StringDecoder.decode("") + e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // The video callbacks only log; none of them notifies the framework.
                mNativeAd.setVideoListener(new GMVideoListener() {
                    @Override
                    public void onVideoStart() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }

                    }

                    @Override
                    public void onVideoPause() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }

                    }

                    @Override
                    public void onVideoResume() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }

                    }

                    @Override
                    public void onVideoCompleted() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }

                    // 回调视频播放的进度
                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }
                });
                mNativeAd.render();
            }
        }


        /**
         * 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes. This fits in an int before it is widened
         * to long.
         */
        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000;
        }

        /**
         * Copies the SDK ad's icon, image, title and description into the framework builder. A
         * null adCategory is replaced with DEFAULT, and an existing category is kept. Interaction
         * type 4 picks the first call-to-action label; any other type picks the second.
         */
        @Override
        public void setContentNative(@Nullable GMNativeAd contentNativeAd) {
            if (contentNativeAd != null) {
                AdCategory category = mBaseAdParameter.adCategory == null ? AdCategory.DEFAULT : mBaseAdParameter.adCategory;
                AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                builder.withExpressAd(true).withNative(false); // setCloseable(false), setAutoPlay(true): the SDK's own view plays
                mBaseAdParameter.adCategory = category; // setCategory: the request keeps its category
                String textTag = contentNativeAd.getInteractionType() == 4 ? StringDecoder.decode("") : StringDecoder.decode("");
                builder.withCallToAction(textTag);
                builder.withIconImageUrl(contentNativeAd.getIconUrl());
                builder.withMainImageUrl(contentNativeAd.getImageUrl());
                builder.withTitle(contentNativeAd.getTitle());
                builder.withText(contentNativeAd.getDescription());
                builder.build();
            }
        }

        /**
         * Left empty; dislike is handled by the callback registered in onPrepare.
         */
        @Override
        public void showDislikeDialog() {

        }

    }


    /**
     * Runs one request for the SDK's native express ads. mTTAdNative is replaced on each
     * loadNativeAd call and is read by the load callback for debug output.
     */
    @SuppressWarnings("deprecation")
    public static class GroMoreNativeExpressAdLoader
            extends BaseNativeAdLoader<GMNativeAd> {

        //聚合模板 TTNative广告加载对象
        public GMUnifiedNativeAd mTTAdNative;
        @Nullable
        public final String sourceTypeTag;

        /**
         * sourceTypeTag may be null. It is only used as the first argument to
         * ValidationUtils.format in failure messages.
         */
        public GroMoreNativeExpressAdLoader(Context context, AdLoadConfig parameterInterface, AdManager internalInterface, @Nullable String sourceTypeTag) {
            super(context, parameterInterface, internalInterface);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * Wraps an SDK ad in the express wrapper, sharing this loader's context.
         */
        @Override
        public AbstractNativeAd<GMNativeAd> onHulkAdSucceed(GMNativeAd ad) {
            return new GroMoreStaticNativeExpressAd(mContext, this, ad);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        /**
         * Checks its preconditions in order: SDK config loaded, then a non-empty placementId.
         * While the config is not loaded, this request fails with NOT_INITIALIZED. Helper init is
         * started only if it has not run yet, so a later request can succeed.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
                NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(error, error.name);
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }
            loadNativeAd(placementId);
        }


        /**
         * The unified ad object is built from the Activity held by the Builder singleton. Without
         * one the request fails with NO_ACTIVITY before anything is sent to the SDK.
         */
        private void loadNativeAd(String placementId) {
            WeakReference<Activity> wrActivity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (wrActivity == null || wrActivity.get() == null) {
                NameValue error = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(error, error.name);
                return;
            }
            mTTAdNative = new GMUnifiedNativeAd(wrActivity.get(), placementId);
            // The ad logo is sized at 40 by 13 dp, converted to pixels with the application
            // context.
            FrameLayout.LayoutParams adLogoLayoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(wrActivity.get().getApplicationContext(), 40),
                    DisplayUtils.dpToPx(wrActivity.get().getApplicationContext(), 13),
                    53
            );
            GMAdSlotGDTOption gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(adLogoLayoutParams).build();
            //构造广告请求参数AdSlot
            GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gdtOption)
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setAdStyleType(1) //设置广告期望模板类型
                    .setImageAdSize(DisplayUtils.getScreenWidthPixels(mContext) * 3 / 4, 0)
                    .setAdCount(3); //请求3条广告

            GMAdSlotNative nativeAdSlot;
            // The same slot builder is finished with download type 1 or 0, depending on the
            // AdBlockChecker result.
            if (AdBlockChecker.getInstance(mContext).isUnblocked(StringDecoder.decode(""))) {
                nativeAdSlot = builder
                        .setDownloadType(1)
                        .build();
            } else {
                nativeAdSlot = builder
                        .setDownloadType(0)
                        .build();
            }

            //触发广告加载事件
            mTTAdNative.loadAd(nativeAdSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(final List<GMNativeAd> ads) {
                    if (DEBUG) {
                        List<GMAdEcpmInfo> tempList = mTTAdNative.getMultiBiddingEcpm();
                        if (tempList != null) {
                            for (GMAdEcpmInfo item : tempList) {
                                Log.e(TAG, StringDecoder.decode("") + item.getAdNetworkPlatformId() + StringDecoder.decode("") + item.getAdNetworkRitId()
                                    + StringDecoder.decode("") + item.getReqBiddingType() + StringDecoder.decode("") + item.getPreEcpm() + StringDecoder.decode("") + item.getLevelTag()
                                    + StringDecoder.decode("") + item.getErrorMsg());
                            }
                        }

                        if (mTTAdNative != null) {
                            Log.d(TAG, StringDecoder.decode("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                        if (ads == null || ads.isEmpty()) {
                            Log.e(TAG, StringDecoder.decode(""));
                            return;
                        } else {

                            for (GMNativeAd item : ads) {
                                GMAdEcpmInfo commonEcpmInfo = item.getShowEcpm();
                                if (commonEcpmInfo != null) {
                                    Log.e(TAG, "   ");
                                    Log.e(TAG, StringDecoder.decode("") + commonEcpmInfo.getAdNetworkPlatformName()
                                        + StringDecoder.decode("") + commonEcpmInfo.getAdNetworkRitId() + StringDecoder.decode("") +
                                        commonEcpmInfo.getPreEcpm());
                                }
                            }
                        }

                    }
                    // Only the first ad sets the request's bid info and the source used for the
                    // limit check. The full list is still passed to succeedList.
                    if (ads != null && ads.size() > 0) {
                        // the core's request category has no express entry (image mode 5): the request keeps its default
                        AdCategory category = AdCategory.DEFAULT;
                        if (mLoadAdBase != null) {
                            mLoadAdBase.adCategory = category;
                        }


                        if (mLoadAdBase != null) {
                            GMAdEcpmInfo adEcpmInfo = ads.get(0).getShowEcpm();
                            if (adEcpmInfo != null) {
                                mLoadAdBase.bidInfo = adEcpmInfo.getPreEcpm(); // preEcpm: the request's bid information
                            }
                        }

                        String hulkSource = (String) GroMoreInitHelper.getHulkSource(ads.get(0)).orNull();
                        // 限流校验
                        if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource) ||
                                AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(hulkSource, StringDecoder.decode(""))) {
                            NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                            fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));
                            return;
                        }

                        succeedList(ads);
                    } else {
                        // A null or empty ad list is reported as NO_FILL, with sourceTypeTag in
                        // the formatted message.
                        NameValue error = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {

                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message);
                        if (mTTAdNative != null) {
                            Log.d(TAG, StringDecoder.decode("") + mTTAdNative.getAdLoadInfoList().toString());
                        }
                    }
                    // A null SDK error still fails the request, as LOAD_FAILED with an empty
                    // message. Otherwise the SDK's code and message are attached to the error and
                    // to the formatted message.
                    if (adError == null) {
                        NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                        fail(error, "");
                        return;
                    }
                    NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage, StringDecoder.decode("") + adError.code, adError.message);

                    fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                }
            });
        }


    }
}
