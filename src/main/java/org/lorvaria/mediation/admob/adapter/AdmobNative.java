package org.lorvaria.mediation.admob.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.HashSet;
import java.util.List;

import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdElementType;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.core.media.image.ImageLoader;
import app.ads.splash.NameValue;
import app.link.route.deeplink.StringDecoder;
import app.util.ValidationUtils;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdmobNative extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    public static final boolean DEBUG = false;


    public final static String TAG = StringDecoder.decode("");

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void loadAd(Context context, final AdLoadConfig loadAdBase, AdManager localExtras) {
        new SingleAdmobNativeLoader(context, loadAdBase, localExtras, getSourceParseTag()).load();
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void destroy() {

    }


    @Override
    public boolean isSupport() {
        try {
            Class<?> aClass = Class.forName(StringDecoder.decode(""));
            if (aClass != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static class SingleAdmobNativeLoader extends BaseNativeAdLoader<UnifiedNativeAd> {
        public AdLoadConfig mLoadAdBase;
        public Context mContext;
        @Nullable
        public final String sourceTypeTag;
        public boolean isExecuteOpen;

        public AdmobStaticNativeAd admobStaticNativeAd;

        public SingleAdmobNativeLoader(Context pContext, AdLoadConfig pStaticNativeAdRender, AdManager layoutExtras, @Nullable String sourceTypeTag) {
            super(pContext, pStaticNativeAdRender, layoutExtras);
            this.mLoadAdBase = pStaticNativeAdRender;
            this.mContext = pContext;
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AbstractNativeAd<UnifiedNativeAd> onHulkAdSucceed(UnifiedNativeAd unifiedNativeAd) {
            admobStaticNativeAd = new AdmobStaticNativeAd(mContext, SingleAdmobNativeLoader.this, unifiedNativeAd);
            return admobStaticNativeAd;
        }

        @Override
        public boolean onHulkAdError(final NameValue pBuyerException) {
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            AdLoader.Builder builder = new AdLoader.Builder(mContext, placementId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                    if (unifiedNativeAd != null) {
                        succeed(unifiedNativeAd);
                    } else {
                        AdErrorCode hulkErrorCode = AdErrorCode.NO_FILL;
                        NameValue buyerException = new NameValue(hulkErrorCode.errorCode, hulkErrorCode.errorMessage);
                        fail(buyerException, buyerException.name);
                    }
                }
            });
            AdListener adListener = new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AdErrorCode hulkErrorCode;
                    switch (errorCode) {
                        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                            hulkErrorCode = AdErrorCode.LOAD_FAILED;
                            break;
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            hulkErrorCode = AdErrorCode.REQUEST_ERROR;
                            break;
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            hulkErrorCode = AdErrorCode.NETWORK_ERROR;
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                            hulkErrorCode = AdErrorCode.NO_FILL;
                            break;
                        default:
                            hulkErrorCode = AdErrorCode.LOAD_FAILED;
                            break;
                    }
                    NameValue buyerException = new NameValue(hulkErrorCode.errorCode, hulkErrorCode.errorMessage);
                    fail(buyerException, ValidationUtils.format(sourceTypeTag, (StringDecoder.decode("") + buyerException.name
                            + StringDecoder.decode("") + buyerException.value + StringDecoder.decode(""))));
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (admobStaticNativeAd != null) {
                        admobStaticNativeAd.notifyAdClicked();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    if (admobStaticNativeAd != null) {
                        admobStaticNativeAd.notifyAdImpressed();
                    }
                }
            };
            builder.withAdListener(adListener);


            VideoOptions videoOptions =
                    new VideoOptions.Builder().setStartMuted(mLoadAdBase.isClickable).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setReturnUrlsForImageAssets(false).build();
            final PublisherAdRequest.Builder adrequestbuilder = new PublisherAdRequest.Builder();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.build();
            PublisherAdRequest pubRequest = adrequestbuilder.build();
            adLoader.loadAd(pubRequest);

        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public String onParseJsonParameter(String pJsonBody) {
            return super.onParseJsonParameter(pJsonBody);
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.NATIVE;
        }
    }

    public static class AdmobStaticNativeAd extends AbstractNativeAd<UnifiedNativeAd> {
        public Context mContext;
        public ImageView mAdIconView;
        public UnifiedNativeAd admobNative;
        public HashSet<String> validViewMap;

        public AdmobStaticNativeAd(Context pContext, BaseNativeAdLoader<UnifiedNativeAd> pBidLoader, UnifiedNativeAd pNativeObject) {
            super(pContext, pBidLoader, pNativeObject);
            this.admobNative = pNativeObject;
            this.mContext = pContext;
        }

        public boolean isCheckView = false;

        @Override
        public void onPrepare(@NonNull AdViewHolder viewBinder, @Nullable List<View> clickViewList) {
            try {
                if (clickViewList == null || clickViewList.isEmpty()) {
                    isCheckView = true;
                }
                ViewGroup mainImageView = viewBinder.container;
                if (mainImageView != null) {
                    // wrap the custom view into a UnifiedNativeAdView
                    View customNativeView = mainImageView.getChildAt(0);
                    UnifiedNativeAdView adView = new UnifiedNativeAdView(getContext());
                    adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    mainImageView.removeView(customNativeView);
                    customNativeView.setTag(StringDecoder.decode(""));
                    adView.setTag(StringDecoder.decode(""));
                    adView.addView(customNativeView);
                    mainImageView.addView(adView);
                    // create a MediaView inside the media container
                    if (viewBinder.frame != null) {
                        MediaView imageView = new MediaView(getContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        viewBinder.frame.removeAllViews();
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        viewBinder.frame.addView(imageView);
                        adView.setMediaView(imageView);
                    }
                    if (viewBinder.iconView != null && admobNative != null && !TextUtils.isEmpty(getIconImageUrl())) {
                        mAdIconView = viewBinder.iconView;
                        ImageLoader.load(mContext, getIconImageUrl(), viewBinder.iconView);
                    }
                    if (viewBinder.titleView != null) {
                        TextView titleView = viewBinder.titleView;
                        String title = getTitle();
                        if (titleView != null && title != null) {
                            titleView.setText(title);
                        }
                    }

                    if (viewBinder.textView != null) {
                        TextView textView = viewBinder.textView;
                        String subTitle = getText();
                        if (textView != null && subTitle != null) {
                            textView.setText(subTitle);
                        }
                    }

                    if (viewBinder.view != null) {
                        TextView callToAction = viewBinder.view;
                        String callToActionText = getCallToAction();
                        if (callToAction != null && callToActionText != null) {
                            if (TextUtils.isEmpty(callToActionText)) {
                                callToAction.setText(StringDecoder.decode(""));
                            } else {
                                callToAction.setText(callToActionText);
                            }
                        }
                    }
                    setUnifiedNativeAdData(viewBinder, adView);
                    adView.setNativeAd(admobNative);
                }

            } catch (Exception e) {

            }
        }

        private void setUnifiedNativeAdData(@NonNull AdViewHolder viewBinder, UnifiedNativeAdView adView) {
            if (isCheckView || validViewMap == null || validViewMap.isEmpty()) {
                adView.setHeadlineView(viewBinder.titleView);
                adView.setBodyView(viewBinder.textView);
                adView.setCallToActionView(viewBinder.view);
                adView.setIconView(viewBinder.iconView);
                return;
            }
            if (validViewMap.contains(AdElementType.TITLE)) {
                adView.setHeadlineView(viewBinder.titleView);
            }
            if (validViewMap.contains(AdElementType.DESCRIPTION)) {
                adView.setBodyView(viewBinder.textView);
            }
            if (validViewMap.contains(AdElementType.CALL_TO_ACTION)) {
                adView.setCallToActionView(viewBinder.view);
            }
            if (validViewMap.contains(AdElementType.ICON)) {
                adView.setIconView(viewBinder.iconView);
            }
        }

        @Override
        public void onDestroy() {
            if (admobNative != null) {
                admobNative.destroy();
            }
            if (mAdIconView != null) {
                ImageLoader.clear(mContext, mAdIconView);
            }

        }

        @Override
        public void showDislikeDialog() {

        }

        @Override
        public void setContentNative(@Nullable UnifiedNativeAd unifiedNativeAd) {
            String callToAction = "";
            try {
                callToAction = unifiedNativeAd.getCallToAction() == null ? "" : unifiedNativeAd.getCallToAction();
            } catch (Exception e) {
            }

            String text = unifiedNativeAd.getBody() == null ? "" : unifiedNativeAd.getBody();
            String title = unifiedNativeAd.getHeadline().toString();
            List<NativeAd.Image> imgList = unifiedNativeAd.getImages();
            NativeAd.Image icon = unifiedNativeAd.getIcon();
            String mainImageUrl = null;
            if (imgList != null && imgList.size() > 0 && imgList.get(0) != null && imgList.get(0).getUri() != null) {
                mainImageUrl = imgList.get(0).getUri().toString();
            }
            String iconImageUrl = null;
            if (icon != null && icon.getUri() != null) {
                iconImageUrl = icon.getUri().toString();
            }
            AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(AdmobStaticNativeAd.this, mBaseAdParameter);
            builder.withTitle(title);
            builder.withCallToAction(callToAction);
            builder.withText(text);
            builder.withIconImageUrl(iconImageUrl);
            builder.withMainImageUrl(mainImageUrl);
            builder.withBanner(false);
            builder.withNative(true);

            builder.build();
        }


    }
}
