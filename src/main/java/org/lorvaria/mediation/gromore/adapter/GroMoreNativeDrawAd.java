/*
 * Adapts GroMore draw ads to the app's custom ad-network framework, from loading through
 * rendering, event reporting and teardown. The outer network class reports support by checking,
 * through reflection, that a class can be loaded. On each loadAd it builds a new
 * GroMoreNativeDrawLoader. The loader checks the SDK config, the placement id and a live activity,
 * then requests one draw ad and passes the returned list on after source-blocking checks, wrapping
 * each ad in a GroMoreStaticNativeDrawAd. That wrapper fills the content fields, rebuilds and
 * binds the holder's views inside a TTNativeAdView in onPrepare, relays show, click and dislike
 * events, and in onDestroy clears image loads and destroys the SDK ad.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AdManager;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.BaseNativeAdLoader;
import app.settings.AdBlockChecker;
import ad.view.guard.model.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ads.util.ResolveAdData;
import app.link.route.deeplink.StringDecoder;
import app.storage.cache.GlideLoader;
import app.util.ArrayUtils;
import app.util.ValidationUtils;

@SuppressLint("LongLogTag")
public class GroMoreNativeDrawAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {

    /**
     * Holds the loader from the most recent loadAd call; each call replaces it, and destroy does
     * not touch it.
     */
    public GroMoreNativeDrawLoader groMoreNativeDrawLoader;
    /**
     * Decoded once when the class loads and shared by every log call in this file, including those
     * in the nested classes.
     */
    public static final String TAG = StringDecoder.decode("");
    /**
     * Static and mutable, so it switches logging for every instance at once; when false, none of
     * the guarded log strings are even decoded or built.
     */
    public static boolean DEBUG = false;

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
        if (DEBUG) {
            android.util.Log.d(TAG, StringDecoder.decode(""));
        }
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            android.util.Log.d(TAG, StringDecoder.decode(""));
        }
        try {
            Class<?> drawAdBuild = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                android.util.Log.d(TAG, StringDecoder.decode("") + drawAdBuild);
            }
            if (drawAdBuild != null) {
                return true;
            }
        } catch (Throwable e) {
            if (DEBUG) {
                android.util.Log.e(TAG, StringDecoder.decode(""), e);
            }
        }
        return false;
    }

    @Override
    public void loadAd(Context context, AdLoadConfig customSlotInfo, AdManager customInfo) {
        groMoreNativeDrawLoader = new GroMoreNativeDrawLoader(context, customSlotInfo, customInfo, getSourceParseTag());
        groMoreNativeDrawLoader.load();
    }

    @Override
    public void destroy() {

    }

    /**
     * The base loader drives this class: onHulkAdLoad starts a request, and each GMDrawAd passed
     * to succeedList is turned into a wrapper by onHulkAdSucceed.
     */
    public static class GroMoreNativeDrawLoader extends BaseNativeAdLoader<GMDrawAd> {

        /**
         * May be null; it is only used as the format target when a failure message is built.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeDrawLoader(Context context,
                                      AdLoadConfig adConfig,
                                      AdManager customInfo,
                                      @Nullable String sourceTypeTag) {
            super(context, adConfig, customInfo);
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.DRAW;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public AbstractNativeAd<GMDrawAd> onHulkAdSucceed(GMDrawAd adObj) {
            return new GroMoreStaticNativeDrawAd(mContext, this, adObj);
        }

        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                if (!GroMoreInitHelper.getInitStatus()) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        android.util.Log.d(TAG, StringDecoder.decode(""));
                    }
                }
                AdErrorCode errorCode = AdErrorCode.NOT_INITIALIZED;
                NameValue adErrorNameValue = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(adErrorNameValue, adErrorNameValue.name);
                return;
            }

            // placementId comes from the base loader; a null or empty id fails with
            // PLACEMENT_EMPTY before any SDK object is created.
            if (TextUtils.isEmpty(placementId)) {
                AdErrorCode errorCode = AdErrorCode.PLACEMENT_EMPTY;
                NameValue adErrorNameValue = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(adErrorNameValue, adErrorNameValue.name);
                return;
            }
            loadDrawAd(placementId);
        }

        /**
         * Builds the SDK request against the current activity and turns its callback into exactly
         * one succeedList or fail call on the base loader.
         */
        private void loadDrawAd(String placementId) {
            if (DEBUG) {
                android.util.Log.d(TAG, StringDecoder.decode("") + placementId);
            }
            // The activity comes from a shared singleton as a weak reference; both a missing
            // reference and a collected activity end in NO_ACTIVITY.
            WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                AdErrorCode noActivity = AdErrorCode.NO_ACTIVITY;
                NameValue noAcNameValue = new NameValue(noActivity.errorCode, noActivity.errorMessage);
                fail(noAcNameValue, noAcNameValue.name);
                return;
            }
            // Declared final so the anonymous callback below can read its bidding and load-info
            // lists.
            final GMUnifiedDrawAd gmUnifiedDrawAd = new GMUnifiedDrawAd(weakReference.get(), placementId);
            // Requests a single ad with a 600 by 600 image size and bid notification turned on.
            GMAdSlotDraw gmAdSlotDraw = new GMAdSlotDraw.Builder()
                    .setImageAdSize(600, 600)
                    .setAdCount(1)
                    .setBidNotify(true)
                    .build();
            gmUnifiedDrawAd.loadAd(gmAdSlotDraw, new GMDrawAdLoadCallback() {

                @Override
                public void onAdLoadSuccess(List<GMDrawAd> list) {
                    // Debug-only block that logs every network's bidding entry, the load info and
                    // each ad's shown ecpm; it does not change the outcome below.
                    if (DEBUG) {
                        List<GMAdEcpmInfo> ecpmInfos = gmUnifiedDrawAd.getMultiBiddingEcpm();
                        if (ecpmInfos != null) {
                            for (GMAdEcpmInfo adEcpmInfo : ecpmInfos) {
                                Log.e(TAG, StringDecoder.decode("") + adEcpmInfo.getAdNetworkPlatformId()
                                        + StringDecoder.decode("") + adEcpmInfo.getAdNetworkRitId()
                                        + StringDecoder.decode("") + adEcpmInfo.getReqBiddingType()
                                        + StringDecoder.decode("") + adEcpmInfo.getPreEcpm()
                                        + StringDecoder.decode("") + adEcpmInfo.getLevelTag()
                                        + StringDecoder.decode("") + adEcpmInfo.getErrorMsg()
                                        + StringDecoder.decode("") + adEcpmInfo.getRequestId()
                                        + StringDecoder.decode("") + adEcpmInfo.getAdNetworkPlatformName()
                                        + StringDecoder.decode("") + adEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }

                        Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());
                        if (list != null && !list.isEmpty()) {
                            for (GMDrawAd gmDrawAd : list) {
                                GMAdEcpmInfo showEcpm = gmDrawAd.getShowEcpm();
                                if (showEcpm != null) {
                                    Log.e(TAG, "   ");
                                    Log.e(TAG, StringDecoder.decode("")
                                            + showEcpm.getAdNetworkPlatformName() + StringDecoder.decode("") + showEcpm.getAdNetworkRitId()
                                            + StringDecoder.decode("") + showEcpm.getAdnName()
                                            + StringDecoder.decode("") + showEcpm.getPreEcpm());
                                }
                            }
                        } else {
                            Log.e(TAG, StringDecoder.decode(""));
                        }
                    }
                    // Only the first ad decides the category and bid recorded on the request,
                    // although the whole list is passed to succeedList.
                    if (list != null && list.size() > 0) {
                        AdCategory adCategory = AdCategory.IMAGE;
                        // Image modes 5 and 15 count as video here; onPrepare treats the same two
                        // modes as video by giving them a TTMediaView.
                        if (list.get(0).getAdImageMode() == 5 || list.get(0).getAdImageMode() == 15) {
                            adCategory = AdCategory.VIDEO;
                        }
                        // When mLoadAdBase is null, the list can still succeed, but neither the
                        // video flag nor the bid is recorded.
                        if (mLoadAdBase != null) {
                            mLoadAdBase.isVideo = adCategory == AdCategory.VIDEO; // adCategory: the request's creative kind
                            GMAdEcpmInfo showEcpm = list.get(0).getShowEcpm();
                            if (showEcpm != null) {
                                mLoadAdBase.bidInfo = showEcpm.getPreEcpm(); // ecpm: the request's bid information
                            }
                        }
                        // The source is taken from the first ad through getHulkSource and may be
                        // null after orNull.
                        String source = (String) GroMoreInitHelper.getHulkSource(list.get(0)).orNull();
                        // Both checks must let the ad through. Because && short-circuits,
                        // checkAndReport runs only when the strategy verifier does not intercept.
                        // Either block turns a filled list into a LOAD_FAILED failure.
                        if (!AdStrategyVerifier.getInstance().shouldInterceptAdRequest(source) && !AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(source, StringDecoder.decode(""))) {
                            succeedList(list);
                        } else {
                            NameValue nameNameValue = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                            fail(nameNameValue, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + nameNameValue.name + StringDecoder.decode("") + nameNameValue.value + StringDecoder.decode("")));
                        }
                    } else {
                        // A null or empty list is reported as NO_FILL, not as a load failure.
                        final AdErrorCode noAd = AdErrorCode.NO_FILL;
                        NameValue nameNameValue = new NameValue(noAd.errorCode, noAd.errorMessage);
                        fail(nameNameValue, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + nameNameValue.name + StringDecoder.decode("") + nameNameValue.value + StringDecoder.decode("")));
                    }
                }

                @Override
                public void onAdLoadFail(AdError adError) {
                    if (DEBUG) {
                        android.util.Log.e(TAG, StringDecoder.decode("") + adError.code +
                                StringDecoder.decode("") + adError.message);
                        if (gmUnifiedDrawAd != null) {
                            android.util.Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());
                        }
                    }
                    // With no error object, the failure carries LOAD_FAILED and an empty message.
                    if (adError == null) {
                        final AdErrorCode unknown = AdErrorCode.LOAD_FAILED;
                        fail(new NameValue(unknown.errorCode, unknown.errorMessage), "");
                        return;
                    }

                    // The four-argument NameValue carries the framework's code and message plus
                    // the SDK's code, made into a String by concatenation, and the SDK's message.
                    NameValue nameNameValue = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage, StringDecoder.decode("") + adError.code, adError.message);
                    String format = ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode(""));
                    fail(nameNameValue, format);
                }
            });
        }
    }

    /**
     * Wraps one GMDrawAd for the framework: setContentNative fills the text and image fields,
     * onPrepare renders and registers views, and the listeners turn SDK events into notify calls.
     */
    public static class GroMoreStaticNativeDrawAd extends AbstractNativeAd<GMDrawAd> implements IGroMoreAdInfo {

        /**
         * Image views loaded through Glide are kept in these fields so onDestroy can clear their
         * loads; the list grows each time onPrepare creates a mode-4 row.
         */
        public List<ImageView> mGroupViews = new ArrayList<>();
        public ImageView mBannerView;
        public ImageView mAdIconView;
        /**
         * Set to null in onDestroy; every later method checks it for null first.
         */
        public GMDrawAd gmDrawAd;

        public GroMoreStaticNativeDrawAd(Context context, BaseNativeAdLoader<GMDrawAd> baseAdLoader, GMDrawAd sourceAd) {
            super(context, baseAdLoader, sourceAd);
            this.gmDrawAd = sourceAd;
            setObserverState(true);
        }

        @Override
        public void setContentNative(@Nullable GMDrawAd ad) {
            if (ad != null) {
                AdCategory fixedAdCategory = mBaseAdParameter.isVideo ? AdCategory.VIDEO : AdCategory.IMAGE; // the request's category
                AbstractNativeAd.Builder contentBuilder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                contentBuilder.withNative(true); // withVideo(false), withAutoPlay(true): a self-rendered native ad
                contentBuilder.withAdCategory(fixedAdCategory);
                // The call-to-action text has one value when the interaction type is 4 and another
                // for every other type.
                contentBuilder.withCallToAction(ad.getInteractionType() == 4 ? StringDecoder.decode("") : StringDecoder.decode(""));
                contentBuilder.withIconImageUrl(ad.getIconUrl());
                contentBuilder.withMainImageUrl(ad.getImageUrl());
                contentBuilder.withTitle(ad.getTitle());
                contentBuilder.withText(ad.getDescription());
                contentBuilder.build();
            }
        }

        @Override
        public void onPrepare(AdViewHolder holder, @Nullable List<View> clickViews) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (gmDrawAd == null) {
                return;
            }

            // In this branch no view is bound or registered; the event records the request's slot
            // and ad type.
            if (!gmDrawAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.setAdPositionId(mBaseAdParameter.adPositionId); // setAdId: the request's slot
                paramsBuilder.setSourceTypeTag(mBaseAdParameter.adType); // setAdSource
                paramsBuilder.setName(StringDecoder.decode(""));
                paramsBuilder.build().send();
                return;
            }

            if (holder == null || holder.container == null) {
                return;
            }

            // The SDK needs a TTNativeAdView as the root. A parent of that type is reused.
            // Otherwise the container's children move into a new one that takes the container's
            // place. For example, a container holding a title and an image ends up holding one
            // TTNativeAdView that holds those two views.
            if (!(holder.container instanceof TTNativeAdView)) {
                if (holder.container.getParent() != null && holder.container.getParent() instanceof TTNativeAdView) {
                    holder.container = (ViewGroup) holder.container.getParent();
                } else {
                    List<View> views = new ArrayList<>();
                    // The children are copied out before removeAllViews, because after that call
                    // getChildAt would find nothing.
                    for (int i = 0; i < holder.container.getChildCount(); i++) {
                        views.add(holder.container.getChildAt(i));
                    }
                    holder.container.removeAllViews();

                    FrameLayout nativeAdView = new TTNativeAdView(getContext());

                    if (views.size() > 0) {
                        // The wrapper takes the first child's layout params; with no children it
                        // falls back to -1 by -1, which is MATCH_PARENT for both sides.
                        nativeAdView.setLayoutParams(views.get(0).getLayoutParams());
                    } else {
                        nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    }

                    for (View view : views) {
                        nativeAdView.addView(view);
                    }
                    holder.container.addView(nativeAdView);
                    // From here on, holder.container is the wrapper, so the creative list and
                    // registerView both use it and not the caller's original container.
                    holder.container = nativeAdView;
                }
            }

            // The check uses the URL set by setContentNative, but the image loaded comes straight
            // from the SDK ad, and it is skipped when that is null.
            if(holder.iconView != null && !TextUtils.isEmpty(getIconImageUrl())){
                String iconUrl = gmDrawAd.getIconUrl();

                if (iconUrl != null) {
                    mAdIconView = holder.iconView;
                    GlideLoader.load(getContext(), iconUrl, holder.iconView);
                }
            }

            // The closeButton slot serves as the logo layout: the SDK's logo view is added to it
            // when it is a ViewGroup, and its id is bound as logoLayoutId below.
            if (holder.closeButton instanceof ViewGroup) { // logoLayout: the ad-choice view group
                if (gmDrawAd.getAdLogoView() != null) {
                    ((ViewGroup) holder.closeButton).addView(gmDrawAd.getAdLogoView());
                }
            }

            // The binder is built with layout id 0 and filled only with ids of views the holder
            // actually has; holder.view is bound as the call-to-action.
            GMViewBinder.Builder builder = new GMViewBinder.Builder(0);
            if (holder.titleView != null) {
                builder.titleId(holder.titleView.getId());
            }
            if (holder.textView != null) {
                builder.descriptionTextId(holder.textView.getId()).sourceId(0);
            }
            if (holder.view != null) {
                builder.callToActionId(holder.view.getId());
            }
            if (holder.closeButton != null) {
                builder.logoLayoutId(holder.closeButton.getId());
            }
            if (holder.iconView != null) {
                builder.iconImageId(holder.iconView.getId());
            }

            // The frame is cleared on every call and refilled according to the image mode, so
            // repeated onPrepare calls do not stack media views.
            if (holder.frame != null) {
                holder.frame.removeAllViews();
                if (DEBUG) {
                    Log.e(TAG, StringDecoder.decode("") + gmDrawAd.getAdImageMode());
                }

                // Modes 2, 3 and 16 get one image, and only when the image URL is non-empty; the
                // height fills the parent for full-screen requests and wraps content otherwise.
                if (gmDrawAd.getAdImageMode() == 2 || gmDrawAd.getAdImageMode() == 3 || gmDrawAd.getAdImageMode() == 16) {
                    if (!TextUtils.isEmpty(gmDrawAd.getImageUrl())) {
                        mBannerView = new ImageView(holder.frame.getContext());
                        mBannerView.setId(View.generateViewId());
                        mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        int height = mBaseAdParameter.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                        mBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                        holder.frame.addView(mBannerView);
                        GlideLoader.load(getContext(), gmDrawAd.getImageUrl(), mBannerView);
                        builder.mainImageId(mBannerView.getId());
                    }
                } else if (gmDrawAd.getAdImageMode() == 4) {
                    if (gmDrawAd.getImageList() != null && gmDrawAd.getImageList().size() >= 0) {
                        int height = mBaseAdParameter.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                        LinearLayout linearLayout = new LinearLayout(holder.frame.getContext());
                        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                        holder.frame.addView(linearLayout);
                        for (int i = 0; i < Math.min(3, gmDrawAd.getImageList().size()); i++) {
                            ImageView view = new ImageView(holder.frame.getContext());
                            view.setId(View.generateViewId());
                            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height, 1);
                            view.setLayoutParams(layoutParams);
                            linearLayout.addView(view);
                            GlideLoader.load(getContext(), (String) gmDrawAd.getImageList().get(i), view);
                            mGroupViews.add(view);
                        }
                        if (linearLayout.getChildAt(0) != null) {
                            builder.mainImageId(linearLayout.getChildAt(0).getId());
                        }
                    }
                } else if (gmDrawAd.getAdImageMode() == 5 || gmDrawAd.getAdImageMode() == 15) {
                    TTMediaView ttMediaView = new TTMediaView(getContext());
                    ttMediaView.setId(View.generateViewId());
                    int height = mBaseAdParameter.isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                    ttMediaView.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
                    holder.frame.addView(ttMediaView);
                    builder.mediaViewIdId(ttMediaView.getId());
                    gmDrawAd.setVideoListener(new GMVideoListener() {
                        @Override
                        public void onVideoStart() {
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

                        @Override
                        public void onVideoError(AdError adError) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode(""));
                            }
                        }
                    });
                } else {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }
                }
            }

            // Text is also set directly, so the views show content even before the SDK fills the
            // bound ids.
            if (holder.titleView != null) {
                final TextView titleView = holder.titleView;
                String title = gmDrawAd.getTitle();
                if (titleView != null && title != null) {
                    titleView.setText(title);
                }
            }

            if (holder.textView != null) {
                final TextView descriptionView = holder.textView;
                String desc = gmDrawAd.getDescription();
                if (descriptionView != null && desc != null) {
                    descriptionView.setText(desc);
                }
            }

            // Types 2, 3 and 4 show the SDK's action text, or a fallback when it is empty. Type 5
            // shows fixed text. Every other type hides the button.
            if (holder.view != null) {
                final TextView[] tt_click_button = {holder.view};
                int interactionType = gmDrawAd.getInteractionType();
                if (interactionType == 2 || interactionType == 3) {
                    tt_click_button[0].setVisibility(View.VISIBLE);
                    tt_click_button[0].setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringDecoder.decode("") : gmDrawAd.getActionText());
                } else if (interactionType == 4) {
                    tt_click_button[0].setVisibility(View.VISIBLE);
                    tt_click_button[0].setText(TextUtils.isEmpty(gmDrawAd.getActionText()) ? StringDecoder.decode("") : gmDrawAd.getActionText());
                } else if (interactionType == 5) {
                    tt_click_button[0].setVisibility(View.VISIBLE);
                    tt_click_button[0].setText(StringDecoder.decode(""));
                } else {
                    tt_click_button[0].setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));
                    }
                }
            }

            // onAdShow updates the ad parameter through GroMoreUtil before reporting the
            // impression, so the update comes before notifyAdImpressed.
            gmDrawAd.setDrawAdListener(new GMDrawAdListener() {
                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawAd.this);
                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    notifyAdClicked();
                }
            });

            // The container, title, text, icon and frame are registered as creative views, while
            // only the call-to-action button goes into the click list.
            List<View> creativeViewList = new ArrayList<>();
            if (holder.container != null) {
                creativeViewList.add(holder.container);
            }
            if (holder.titleView != null) {
                creativeViewList.add(holder.titleView);
            }
            if (holder.textView != null) {
                creativeViewList.add(holder.textView);
            }
            if (holder.iconView != null) {
                creativeViewList.add(holder.iconView);
            }
            if (holder.frame != null) {
                creativeViewList.add(holder.frame);
            }
            List<View> clickViewList = new ArrayList<>();
            if (holder.view != null) {
                clickViewList.add(holder.view);
            }

            // Registering the views needs a live activity; otherwise the failure is reported
            WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();

            // registerView gets the current activity, the wrapped container and the built binder;
            // when the activity is gone, a report with the current stack trace is sent and the
            // views stay unregistered.
            if (weakReference != null && weakReference.get() != null) {
                gmDrawAd.registerView(weakReference.get(), holder.container, creativeViewList, clickViewList, builder.build());
            } else {
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.setStackTrace(getStackTrace());
                paramsBuilder.setAdPositionId(mBaseAdParameter.adPositionId); // setAdId: the request's slot
                paramsBuilder.setSourceTypeTag(mBaseAdParameter.adType); // setAdSource
                paramsBuilder.setName(StringDecoder.decode(""));
                paramsBuilder.build().send();
            }
        }

        @Override
        public void showDislikeDialog() {
            if (gmDrawAd != null && gmDrawAd.hasDislike()) {
                WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                if (weakReference != null && weakReference.get() != null) {
                    GMAdDislike gmAdDislike = gmDrawAd.getDislikeDialog(weakReference.get());
                    gmAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int i, String s) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode("") + s);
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
                    gmAdDislike.showDislikeDialog();
                }
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (gmDrawAd != null && !isDestroyed()) {
                gmDrawAd.resume();
            }
        }

        @Override
        public void onDestroy() {
            if (mBannerView != null) {
                GlideLoader.clear(getContext(), mBannerView);
                mBannerView = null;
            }

            if (mAdIconView != null) {
                GlideLoader.clear(getContext(), mAdIconView);
                mAdIconView = null;
            }

            if (mGroupViews != null) {
                for (ImageView imageView : mGroupViews) {
                    GlideLoader.clear(getContext(), imageView);
                }
                mGroupViews.clear();
                mGroupViews = null;
            }

            if (gmDrawAd != null) {
                gmDrawAd.destroy();
                gmDrawAd = null;
            }
        }

        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }

        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (gmDrawAd != null) {
                return gmDrawAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public String getPlacementId() {
            if (gmDrawAd != null) {
                GMAdEcpmInfo adEcpmInfo = gmDrawAd.getShowEcpm();
                if (adEcpmInfo != null) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + adEcpmInfo.getAdNetworkRitId());
                    }
                    return adEcpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        private String getStackTrace() {
            // Returns the current thread's stack frames as one Arrays.toString string, or an empty
            // string when there are none; it is only used in the registration failure report.
            String stackTrace = "";
            Thread thread = Thread.currentThread();
            if (thread == null) {
                return stackTrace;
            }
            StackTraceElement[] stackTraceElements = thread.getStackTrace();
            if (ArrayUtils.isEmpty(stackTraceElements)) {
                return stackTrace;
            }
            stackTrace = Arrays.toString(stackTraceElements);
            return stackTrace;
        }

        @Override
        public long getExpiredTime() {
            return 1800000L;
        }
    }
}
