/*
 * Wraps the JadNative feed-ad SDK as a native ad source for the mediation framework. loadAd
 * creates a JDNativeLoader, which checks SDK init, the placement id and a live activity, then
 * requests one feed ad sized to the screen width. A load counts as a success only when the ad's
 * data list has a non-null first item, and onHulkAdSucceed wraps that ad in a JDStaticNativeAd.
 * The wrapper copies title, text and first image from that item in setContentNative, and onPrepare
 * fills the host's AdViewHolder and registers click and close views with the SDK. It also relays
 * the SDK's visibility, click and close callbacks to the framework's notify methods.
 */
package org.brilaria.mediation.jd.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;
import com.jd.ad.sdk.model.error.JadErrorBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdElementType;
import ad.view.guard.AdManager;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.DisplayUtils;
import app.ads.splash.NameValue;
import app.storage.cache.GlideLoader;
import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.settings.AppConfig;
import app.util.CollectionUtils;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

/**
 * 京东联盟广告适配器
 * <p>
 * 支持京东广告自定义渲染
 * </p>
 */
public class JDNativeAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    /**
     * The tag is decoded once, when the class is initialised, from an encoded literal.
     */
    public static final String TAG = StringDecoder.decode("KR9VPkMrLnc0GQgcXBQJ");

    public static final boolean DEBUG = false;

    /**
     * Holds the loader from the most recent loadAd call, because destroy only reaches this field;
     * each new loadAd replaces the previous loader here.
     */
    public JDNativeLoader jdNativeLoader;

    @Override
    public void loadAd(Context context, AdLoadConfig extras, AdManager adParameter) {
        // The parse tag goes into the loader, where it becomes the prefix of every failure's extra
        // text.
        final String sourceTypeTag = getSourceParseTag();
        jdNativeLoader = new JDNativeLoader(context, extras, adParameter, sourceTypeTag);
        // Starts the request through BaseNativeAdLoader.load; the onHulkAd* methods overridden
        // below are the hooks this loader supplies.
        jdNativeLoader.load();
    }

    @Override
    public boolean isSupport() {
        try {
            // Support depends only on whether the named SDK class can be loaded. Class.forName
            // throws rather than returning null, so any Throwable, including linkage errors,
            // yields false instead of a crash.
            Class<?> aClass = Class.forName(StringDecoder.decode("AgVUewcFRFgxQxIOUnsnAA53NBkIHFw="));
            return aClass != null;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The base init runs first, then the SDK helper initialises the SDK itself.
        JDInitHelper.init(context);
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Cw4=");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Cw5X");
    }

    @Override
    public void destroy() {
        // destroy can run before any loadAd, so the loader may still be null.
        if (jdNativeLoader != null) {
            jdNativeLoader.destroy();
        }
    }

    /**
     * 京东广告加载器
     */
    public static class JDNativeLoader extends BaseNativeAdLoader<JadNativeAd> {

        /**
         * Nullable; ValidationUtils.format receives it as-is when failure text is built.
         */
        @Nullable
        public final String sourceTypeTag;

        public JDNativeLoader(Context context, AdLoadConfig extras, AdManager adParameter, @Nullable String sourceTypeTag) {
            super(context, extras, adParameter);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }

        @Override
        public void onHulkAdLoad() {
            // When the SDK is not ready, this call starts init so a later request can succeed, but
            // the current request still fails at once with NOT_INITIALIZED and is not retried
            // here.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                final AdErrorCode configError = AdErrorCode.NOT_INITIALIZED;
                final NameValue nameValue = new NameValue(configError.errorCode, configError.errorMessage);
                fail(nameValue, nameValue.value);
                return;
            }
            // TextUtils.isEmpty is true for null and "", so both fail with PLACEMENT_EMPTY before
            // the SDK is called.
            if (TextUtils.isEmpty(placementId)) {
                final AdErrorCode configError = AdErrorCode.PLACEMENT_EMPTY;
                final NameValue nameValue = new NameValue(configError.errorCode, configError.errorMessage);
                fail(nameValue, nameValue.value);
                return;
            }
            loadNativeAd(placementId);
        }

        private void loadNativeAd(String placementId) {
            // The activity comes from a shared weak reference, so both the reference and its
            // target are checked; a collected activity fails the load with NO_ACTIVITY.
            WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                final AdErrorCode configError = AdErrorCode.NO_ACTIVITY;
                final NameValue nameValue = new NameValue(configError.errorCode, configError.errorMessage);
                fail(nameValue, nameValue.value);
                return;
            }
            //外部容器宽度
            float adWidth = DisplayUtils.getScreenWidthPixels(mContext);
            //外部容器高度
            float adHeight = adWidth / 360.0F * 237.0F;
            //广告位id , 容器宽度/高度
            JadNativeSlot slot = new JadNativeSlot.Builder()
                    .setPlacementId(placementId)
                    .setImageSize(adWidth, adHeight)
                    .build();
            JadNative.getInstance().loadFeedAd(mContext, slot, new JadNativeAdCallback() {
                @Override
                public void nativeAdDidLoad(JadNativeAd ad) {
                    // 广告价格
                    if (ad != null) {
                        ad.getJadExtra().getPrice();
                    }
                    // This is the same four-part test that setContentNative applies, so the
                    // wrapper can always read item 0 of an ad that passed here.
                    if (ad != null && ad.getDataList() != null && !ad.getDataList().isEmpty() && ad.getDataList().get(0) != null) {
                        //广告数据
                        succeed(ad);
                    } else {
                        // An empty or null result goes through nativeAdDidFail with code -1, so it
                        // is reported as LOAD_FAILED in the same way as an SDK error.
                        nativeAdDidFail(ad, JadErrorBuilder.buildError(-1, StringDecoder.decode("DQVYMU0ADhk8HkEPVCUZGA==")));
                    }
                }

                @Override
                public void nativeAdDidFail(JadNativeAd ad, JadError error) {
                    // Every SDK failure maps to LOAD_FAILED; the SDK's own code and message only
                    // appear in the extra text.
                    AdErrorCode errorConfig = AdErrorCode.LOAD_FAILED;
                    NameValue nameValue = new NameValue(errorConfig.errorCode, errorConfig.errorMessage);
                    if (error == null) {
                        // With no error object, the extra text is the tag formatted with an empty
                        // string.
                        fail(nameValue, ValidationUtils.format(sourceTypeTag, ""));
                    } else {
                        int errorCode = error.getCode();
                        String message = error.getMessage();
                        // The SDK code and message are joined between decoded separator literals,
                        // code first, then message, and the result is formatted with the tag.
                        String extra = ValidationUtils.format(sourceTypeTag, StringDecoder.decode("SQ==") + errorCode
                                + StringDecoder.decode("TQ==") + message + StringDecoder.decode("SA=="));
                        fail(nameValue, extra);
                    }
                }
            });
        }

        /**
         * Nothing is released here; the ad view's teardown happens in JDStaticNativeAd.onDestroy.
         */
        @Override
        public void onHulkAdDestroy() {
            //销毁
        }

        @Override
        public boolean onHulkAdError(NameValue nameValue) {
            // Returns false for every error and takes no other action.
            return false;
        }

        @Override
        public AbstractNativeAd<JadNativeAd> onHulkAdSucceed(JadNativeAd result) {
            // Each loaded ad gets a new wrapper that keeps this loader and the current context.
            return new JDStaticNativeAd(mContext, this, result);
        }
    }

    public static class JDStaticNativeAd extends AbstractNativeAd<JadNativeAd> {
        /**
         * Kept so that onPrepare can register views and the advertiser crawler can read it later.
         */
        public JadNativeAd mNativeAd;
        /**
         * Remembered only so that onDestroy can cancel the GlideLoader request on the icon view.
         */
        public ImageView mAdIconView;

        public JDStaticNativeAd(Context context, BaseNativeAdLoader<JadNativeAd> adLoader, JadNativeAd ad) {
            super(context, adLoader, ad);
            mNativeAd = ad;
            setObserverState(true);
        }

        @Override
        public void onPrepare(AdViewHolder adViewHolder, @Nullable List<View> clickableViews) {
            // The show call is reported before the null checks, so it fires even when the holder
            // cannot be filled.
            notifyCallShowAd();
            // The container is required because it is the view that is registered with the SDK.
            if (adViewHolder == null || mNativeAd == null || adViewHolder.container == null) {
                return;
            }

            //广告 icon
            if (adViewHolder.iconView != null && !TextUtils.isEmpty(getMainImageUrl())) {
                mAdIconView = adViewHolder.iconView;
                GlideLoader.load(getContext(), getMainImageUrl(), adViewHolder.iconView);
            }
            //广告LOGO图片
            if (adViewHolder.closeButton instanceof ViewGroup && JadNativeAd.getLogo() != null) { // logoView: the ad-choice view group
                ImageView logo = new ImageView(getContext());
                logo.setImageBitmap(JadNativeAd.getLogo());
                ((ViewGroup) adViewHolder.closeButton).addView(logo);
            }
            if (adViewHolder.frame != null) {
                // Clears the frame first, so calling onPrepare again replaces the media instead of
                // stacking copies.
                adViewHolder.frame.removeAllViews();
                //获取媒体区域容器
                int height;
                if (mBaseAdParameter != null && mBaseAdParameter.isFullScreen) { // fullWidth: a full-screen request
                    height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    // The chosen height is used for both the wrapper layout and the image inside
                    // it.
                    height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                LinearLayout linearLayout = new LinearLayout(adViewHolder.frame.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                linearLayout.setLayoutParams(layoutParams);
                adViewHolder.frame.addView(linearLayout);
                //广告图片
                ImageView adImg = new ImageView(adViewHolder.frame.getContext());
                adImg.setId(View.generateViewId());
                adImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A width of 0 with weight 1 makes the image take the whole width of the
                // LinearLayout.
                linearLayout.addView(adImg, new LinearLayout.LayoutParams(0, height, 1));
                //广告素材为首图
                GlideLoader.load(getContext(), getMainImageUrl(), adImg);
            }
            //广告标题
            if (adViewHolder.titleView != null && !TextUtils.isEmpty(getTitle())) {
                adViewHolder.titleView.setText(getTitle());
            }
            //广告描述
            if (adViewHolder.textView != null && !TextUtils.isEmpty(getText())) {
                adViewHolder.textView.setText(getText());
            }


            // With no live activity, the text and image are already filled, but registration is
            // skipped, so the SDK reports no impressions, clicks or closes.
            WeakReference<Activity> activityWeakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (activityWeakReference == null || activityWeakReference.get() == null) {
                return;
            }
            //广告创意视图
            ViewGroup adView = adViewHolder.container;
            //交互视图区域
            List<View> clickView = new ArrayList<>();
            // The caller's clickable views come first, then the rule-based ones; a view present in
            // both lists is added twice.
            if (!CollectionUtils.isNullOrEmpty(clickableViews)) {
                clickView.addAll(clickableViews);
            }
            clickView.addAll(setCTAViews(adViewHolder));
            //关闭视图区域
            List<View> closeView = new ArrayList<>();
            // The close button is the only view registered as the close area.
            closeView.add(adViewHolder.closeButton);

            // The SDK's visible, click and close callbacks map to the framework's impression,
            // click and dismissal notifications.
            mNativeAd.registerNativeView(activityWeakReference.get(), adView, clickView, closeView, new JadNativeAdInteractionListener() {
                @Override
                public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
                    notifyAdImpressed();
                }

                @Override
                public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                    notifyAdClicked();
                }

                @Override
                public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {
                    notifyAdDismissed();
                }
            });
        }


        /**
         * Builds the clickable list from config rules. Rule mode is used only when the ad type is
         * listed in the type setting and the simple setting is either empty or contains
         * adSourceId. Otherwise the single CTA view is used, or the container if there is none.
         * For example, with the type listed, an empty simple setting and an element setting of
         * {MEDIA, CTA}, the result is frame then view.
         */
        private List<View> setCTAViews(AdViewHolder viewHolder) {
            List<View> ctaViews = new ArrayList<>();
            boolean isSettingEmpty = TextUtils.isEmpty(AppConfig.getInstance(getContext()).getSimpleSetting());
            // An empty simple setting counts as a match for every source.
            boolean isNeedCheckSetting = isSettingEmpty || (mBaseAdParameter != null && AppConfig.getInstance(getContext()).getSimpleSetting().contains(mBaseAdParameter.adSourceId));
            boolean isTypeChecked = mBaseAdParameter != null && AppConfig.getInstance(getContext()).getTypeSetting().contains(mBaseAdParameter.adType);
            //判断是否需要处理规则
            if (!isTypeChecked || !isNeedCheckSetting) {
                //不需要解析规则
                if (viewHolder.view != null) {
                    ctaViews.add(viewHolder.view);
                } else {
                    // The fallback to the container keeps at least one clickable view outside rule
                    // mode.
                    ctaViews.add(viewHolder.container);
                }
            } else {
                //需要解析规则
                if (viewHolder.container != null && AppConfig.getInstance(getContext()).getElementSetting().contains(AdElementType.AD_VIEW)) {
                    ctaViews.add(viewHolder.container);
                }
                if (viewHolder.frame != null && AppConfig.getInstance(getContext()).getElementSetting().contains(AdElementType.MEDIA)) {
                    ctaViews.add(viewHolder.frame);
                }
                if (viewHolder.iconView != null && AppConfig.getInstance(getContext()).getElementSetting().contains(AdElementType.ICON)) {
                    ctaViews.add(viewHolder.iconView);
                }
                if ((viewHolder.titleView != null) & AppConfig.getInstance(getContext()).getElementSetting().contains(AdElementType.TITLE)) {
                    ctaViews.add(viewHolder.titleView);
                }
                if ((viewHolder.textView != null) & AppConfig.getInstance(getContext()).getElementSetting().contains(AdElementType.DESC)) {
                    ctaViews.add(viewHolder.textView);
                }
                final boolean isContrainCTA = viewHolder.view != null & AppConfig.getInstance(getContext()).getElementSetting().contains(AdElementType.CTA);
                if (isContrainCTA) {
                    ctaViews.add(viewHolder.view);
                }
            }
            return ctaViews;
        }

        @Override
        public void showDislikeDialog() {
        }

        @Override
        public void onDestroy() {
            // Cancels the GlideLoader request on the icon and drops the reference, so a later call
            // does nothing.
            if (mAdIconView != null) {
                GlideLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (mNativeAd != null && !isDestroyed()) {
            }
        }

        @Override
        public long getExpiredTime() {
            // Ads expire after 1,800,000 ms, which is 30 minutes.
            return 1800000L;
        }

        @Override
        public void setContentNative(@Nullable JadNativeAd staticNativeAd) {

            // Returns without building when there is no usable first item, so the builder fields
            // stay unset.
            if (staticNativeAd == null || staticNativeAd.getDataList() == null || staticNativeAd.getDataList().isEmpty() || staticNativeAd.getDataList().get(0) == null) {
                return;
            }

            JadMaterialData data = staticNativeAd.getDataList().get(0);
            // 构造NativeAd

            AdCategory category = mBaseAdParameter.adCategory;
            // A request with no category falls back to DEFAULT before it is written back onto the
            // request.
            if (category == null) {
                category = AdCategory.DEFAULT;
            }

            // Stays empty when the creative has no images, and onPrepare then skips filling the
            // icon.
            String mainImageUrl = "";
            if (data.getAdImages() != null && !data.getAdImages().isEmpty()) {
                //广告素材为首图
                mainImageUrl = data.getAdImages().get(0);
            }


            AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
            builder.withAdCategory(ad.view.guard.model.AdCategory.IMAGE); // withVideoEnabled(false): a picture creative, no video
            builder.withNative(true); // withPortrait(true): the builder has no orientation; a self-rendered native ad
            mBaseAdParameter.adCategory = category; // withCategory: the request keeps its category
            mBaseAdParameter.sourceTag = StringDecoder.decode("h/WcsvHq"); // withSourceTag: the request keeps the tag
            // The icon URL is always empty, because the SDK data is read here only for images,
            // title and description.
            builder.withIconImageUrl("");
            builder.withMainImageUrl(mainImageUrl);
            builder.withTitle(data.getAdTitle());
            builder.withText(data.getAdDescription());

            builder.build();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The supplier reads mNativeAd when the crawler calls it, and Optional.fromNullable
            // gives absent if the field is null at that time.
            return new AdvertiserCrawlers.JDNativeAdCrawler(() -> Optional.fromNullable(mNativeAd));
        }
    }

}
