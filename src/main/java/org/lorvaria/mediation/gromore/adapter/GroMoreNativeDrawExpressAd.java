/*
 * Connects GroMore draw express ads to the mediation core. The outer network class checks that the
 * SDK is present, starts its initialisation and builds a new loader for every load request. The
 * loader fails fast when the SDK configuration or the placement is missing. Otherwise it requests
 * a draw ad through the current Activity, filters the result and passes the list to succeedList.
 * onHulkAdSucceed wraps each GMDrawAd in GroMoreStaticNativeDrawExpressAd, whose onPrepare
 * attaches the dislike, draw and video listeners, calls render and adds the SDK's express view to
 * the holder's container once rendering succeeds.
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
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.draw.GMUnifiedDrawAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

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
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdManager;
import ad.view.guard.AdLoadConfig;
import app.settings.AdBlockChecker;
import app.util.ValidationUtils;
import app.ads.util.ResolveAdData;
import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class GroMoreNativeDrawExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {

    /**
     * Shared by every debug log in this class and its nested classes.
     */
    public static final String TAG = StringDecoder.decode("");

    /**
     * Static and mutable, so setting it turns on logging for every instance at once; every log
     * call in this file checks it, including the bidding dump in onAdLoadSuccess.
     */
    public static boolean DEBUG = false;

    @Override
    public String getSourceParseTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        return StringDecoder.decode("");
    }

    /**
     * Runs the base initialisation first and then GroMoreInitHelper.init; onHulkAdLoad calls the
     * same helper again if the SDK configuration is still not loaded when a request arrives.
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
     * Reports support by loading an SDK class through reflection; any Throwable, such as a
     * missing-class error when the SDK is not bundled, is caught and leaves the result false, so a
     * missing SDK never throws to the caller.
     */
    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }

        boolean isSupport = false;

        try {
            Class<?> clz = Class.forName(StringDecoder.decode(""));

            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + clz);
            }
            isSupport = clz != null;
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        }
        return isSupport;
    }

    /**
     * Each request gets a fresh loader, so no load state carries over between calls; the parse tag
     * passed in becomes the format prefix of the loader's failure messages.
     */
    @Override
    public void loadAd(Context context, AdLoadConfig adCustomParams, final AdManager adLoadBase) {
        new GroMoreNativeDrawExpressAdLoader(context, adCustomParams, adLoadBase, getSourceParseTag()).load();
    }

    /**
     * Nothing is held here; each wrapper's onDestroy releases its own SDK ad.
     */
    @Override
    public void destroy() {

    }


    /**
     * Wraps one loaded GMDrawAd; gmDrawAd and mContext stay set until onDestroy clears them, and
     * onPrepare and the eCPM getters check gmDrawAd for null before using it.
     */
    public static class GroMoreStaticNativeDrawExpressAd extends AbstractNativeAd<GMDrawAd> implements IGroMoreAdInfo {
        public GMDrawAd gmDrawAd;
        public Context mContext;

        public GroMoreStaticNativeDrawExpressAd(Context context, BaseNativeAdLoader adLoader, @Nullable GMDrawAd gmDrawAd) {
            super(context, adLoader, gmDrawAd);
            this.gmDrawAd = gmDrawAd;
            this.mContext = context;
        }

        /**
         * 30 * 60 * 1000 = 1,800,000 ms, so the reported lifetime of a wrapped ad is thirty
         * minutes.
         */
        @Override
        public long getExpiredTime() {
            return 30 * 60 * 1000L;
        }

        @Override
        public void showDislikeDialog() {
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        /**
         * Destroys the SDK ad and drops both references; a second call finds gmDrawAd null and
         * skips the SDK call, and afterwards onPrepare returns early while getShowEcpm and
         * getPlacementId return null.
         */
        @Override
        public void onDestroy() {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
            if (null != gmDrawAd) {
                gmDrawAd.destroy();
                gmDrawAd = null;
            }
            mContext = null;
        }

        /**
         * Fills the shared ad description only for a non-null ad: it is marked express and not
         * native, the category falls back to NATIVE when the request carried none, and the
         * call-to-action text is chosen by whether the interaction type equals 4.
         */
        @Override
        public void setContentNative(@Nullable GMDrawAd drawAd) {
            if (drawAd != null) {
                AdCategory innerCategory = mBaseAdParameter.adCategory;
                if (innerCategory == null) {
                    innerCategory = AdCategory.NATIVE;
                }
                AbstractNativeAd.Builder builder = new Builder(this, mBaseAdParameter);
                builder.withExpressAd(true).withNative(false); // withAutoPlay(false), withMute(true): the SDK's own view plays
                mBaseAdParameter.adCategory = innerCategory; // withCategory: the request keeps its category
                builder.withCallToAction(drawAd.getInteractionType() == 4 ?
                        StringDecoder.decode("") :
                        StringDecoder.decode(""));
                builder.withIconImageUrl(drawAd.getIconUrl());
                builder.withMainImageUrl(drawAd.getImageUrl());
                builder.withTitle(drawAd.getTitle());
                builder.withText(drawAd.getDescription());
                builder.build();
            }
        }

        /**
         * Always reports the show call first, even when the ad is gone or not ready. A not-ready
         * ad sends a tracking event carrying the request's position id and source name, then stops
         * without touching the container.
         */
        @Override
        public void onPrepare(AdViewHolder genericViewHolder, @Nullable List<View> clickViewList) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (null == gmDrawAd) {
                return;
            }

            if (!gmDrawAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode(""));
                paramsBuilder.setTitle(StringDecoder.decode(""));
                paramsBuilder.setAdPositionId(mBaseAdParameter.adPositionId); // setSlotId: the request's slot
                paramsBuilder.setAdSource(mBaseAdParameter.adSourceName); // setSource
                paramsBuilder.setName(StringDecoder.decode(""));
                paramsBuilder.build().send();
                return;
            }

            // Display needs a holder with a container: it is cleared and made visible before the
            // listeners are attached, and the express view itself is added later in
            // onRenderSuccess, not here.
            if (genericViewHolder != null && genericViewHolder.container != null) {
                genericViewHolder.container.removeAllViews();

                if (genericViewHolder.container.getVisibility() != View.VISIBLE) {
                    genericViewHolder.container.setVisibility(View.VISIBLE);
                }

                // The dislike callback needs a live Activity; when the weak reference is empty or
                // cleared, the ad is still rendered, just without a dislike callback.
                if (gmDrawAd.hasDislike()) {
                    WeakReference<Activity> currentActivity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();

                    if (currentActivity != null && currentActivity.get() != null) {
                        gmDrawAd.setDislikeCallback(currentActivity.get(), new GMDislikeCallback() {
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
                    }
                }
                // Both listeners are set before the render() call at the end, so render results
                // and video events go to them.
                gmDrawAd.setDrawAdListener(new GMDrawExpressAdListener() {
                    @Override
                    public void onAdClick() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        notifyAdClicked();
                    }

                    // The request parameters are updated from this ad through GroMoreUtil before
                    // the impression is reported, so that update always comes first.
                    @Override
                    public void onAdShow() {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticNativeDrawExpressAd.this);
                        notifyAdImpressed();
                    }

                    // A render failure goes through the notifyAdImpressed overload with the SDK's
                    // error code, not the plain impression call.
                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                        }
                        notifyAdImpressed(i, StringDecoder.decode(""));
                    }

                    // The express view is placed inside an inflated list-item layout; if its inner
                    // ad layout is missing, nothing more is added, and any exception here is
                    // swallowed and logged only in debug.
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                        try {
                            View contentView = LayoutInflater.from(mContext).
                                    inflate(R.layout.listitem_ad_native_express, genericViewHolder.container, false);
                            genericViewHolder.container.addView(contentView);
                            ViewGroup adLayout = (ViewGroup) contentView.findViewById(R.id.iv_listitem_express);
                            if (adLayout == null) {
                                return;
                            }
                            // Worked width: on a 1080 px wide screen without a full-width render
                            // size, 1080 * 3 / 4 = 810 px; multiplying before dividing rounds only
                            // once, so a 1081 px screen gives 3243 / 4 = 810.
                            final View expressView = gmDrawAd.getExpressView();
                            // match_parent x wrap_content from the SDK means full width
                            int expressVideoWidth = width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT
                                    ? ViewGroup.LayoutParams.MATCH_PARENT
                                    : DisplayUtils.getScreenWidthPixels(mContext) * 3 / 4;
                            // The SDK view is detached from any earlier parent first, because
                            // Android throws when adding a view that still has one; it is then
                            // centred in the inner layout at the chosen width with wrapped height.
                            if (expressView != null) {
                                DisplayUtils.removeFromParent(expressView);
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(expressVideoWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                                layoutParams.gravity = Gravity.CENTER;
                                adLayout.removeAllViews();
                                adLayout.addView(expressView, layoutParams);
                            }
                        } catch (Exception e) {
                            if (DEBUG) {
                                Log.d(TAG, StringDecoder.decode("") + e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // The video callbacks only log in debug; none of them changes state or notifies
                // the base class.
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
                    public void onVideoError(AdError adError) {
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
                    public void onProgressUpdate(long current, long duration) {
                        if (DEBUG) {
                            Log.d(TAG, StringDecoder.decode(""));
                        }
                    }
                });
                gmDrawAd.render();
            }
        }

        /**
         * Null when no ad was wrapped or after onDestroy.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (gmDrawAd != null) {
                return gmDrawAd.getShowEcpm();
            }
            return null;
        }

        /**
         * Reports the ad network's own rit id from the show eCPM info, not the requested
         * placement; the result is null while the SDK has no eCPM info and after onDestroy.
         */
        @Override
        public String getPlacementId() {
            if (gmDrawAd != null) {
                GMAdEcpmInfo ecpmInfo = gmDrawAd.getShowEcpm();
                if (ecpmInfo != null) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + ecpmInfo.getAdNetworkRitId());
                    }
                    return ecpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }
    }

    /**
     * One instance serves one request: onHulkAdLoad checks the preconditions, loadDrawAd sends the
     * SDK request, and the load callback ends in exactly one fail or succeedList call.
     */
    public static class GroMoreNativeDrawExpressAdLoader extends BaseNativeAdLoader<GMDrawAd> {

        /**
         * Used only as the format prefix given to ValidationUtils.format in failure messages; may
         * be null.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreNativeDrawExpressAdLoader(Context context, AdLoadConfig adCustomParams, AdManager baseParameter, @Nullable String sourceTypeTag) {
            super(context, adCustomParams, baseParameter);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * The SDK request object is built on the current Activity, so when none is alive the
         * request fails at once with the TIMEOUT error code and nothing is sent to the SDK.
         */
        private void loadDrawAd(String pid) {
            WeakReference<Activity> currentActivity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (currentActivity == null || currentActivity.get() == null) {
                AdErrorCode errorInfo = AdErrorCode.TIMEOUT;
                NameValue baseError = new NameValue(errorInfo.errorCode, errorInfo.errorMessage);
                fail(baseError, baseError.name);
                return;
            }
            Activity act = currentActivity.get();

            final GMUnifiedDrawAd gmUnifiedDrawAd = new GMUnifiedDrawAd(act, pid);
            // The slot asks for a single ad with a 600 by 600 image size and bidding notification
            // turned on; the callback still handles a list.
            GMAdSlotDraw adSlot = new GMAdSlotDraw.Builder()
                    .setImageAdSize(600, 600)
                    .setAdCount(1)
                    .setBidNotify(true) //开启竞价回调
                    .build();
            gmUnifiedDrawAd.loadAd(adSlot, new GMDrawAdLoadCallback() {

                @Override
                public void onAdLoadSuccess(List<GMDrawAd> list) {
                    // The debug block only logs bidding and per-ad eCPM data and never changes the
                    // list, so every decision is made after it.
                    if (DEBUG) {
                        List<GMAdEcpmInfo> showEcpmList = gmUnifiedDrawAd.getMultiBiddingEcpm();
                        if (showEcpmList != null) {
                            for (GMAdEcpmInfo adEcpmInfo : showEcpmList) {
                                Log.e(TAG, StringDecoder.decode("") + adEcpmInfo.getAdNetworkPlatformId() + StringDecoder.decode("") + adEcpmInfo.getAdNetworkRitId() + StringDecoder.decode("") + adEcpmInfo.getReqBiddingType() + StringDecoder.decode("") + adEcpmInfo.getPreEcpm() + StringDecoder.decode("") + adEcpmInfo.getLevelTag() + StringDecoder.decode("") + adEcpmInfo.getErrorMsg() + StringDecoder.decode("") + adEcpmInfo.getRequestId() + StringDecoder.decode("") + adEcpmInfo.getAdNetworkPlatformName() + StringDecoder.decode("") + adEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }
                        Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());

                        if (list != null && !list.isEmpty()) {
                            for (GMDrawAd ad : list) {
                                GMAdEcpmInfo info = ad.getShowEcpm();
                                if (info != null) {
                                    Log.e(TAG, "   ");
                                    Log.e(TAG, StringDecoder.decode("") + info.getAdNetworkPlatformName() + StringDecoder.decode("") + info.getAdNetworkRitId() + StringDecoder.decode("") + info.getAdnName() + StringDecoder.decode("") + info.getPreEcpm());

                                }
                            }
                        } else {
                            Log.e(TAG, StringDecoder.decode(""));
                        }
                    }

                    // A null or empty list counts as no fill and ends the request before any
                    // list.get(0) call.
                    if (list == null || list.size() <= 0) {
                        AdErrorCode errorInfo = AdErrorCode.NO_FILL; // NO_PLACEMENT: the answer held no ad
                        NameValue baseError = new NameValue(errorInfo.errorCode, errorInfo.errorMessage);
                        fail(baseError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + baseError.name + StringDecoder.decode("") + baseError.value + StringDecoder.decode("")));
                        return;
                    }
                    // Only the first ad decides the category, the bid info and the filter check,
                    // while succeedList receives the whole list; an image mode of 5 gives EXPRESS
                    // and any other value gives NATIVE, so a first ad with mode 5 sets
                    // mLoadAdBase.adCategory to EXPRESS.
                    AdCategory adCategory = AdCategory.NATIVE;
                    if (list.get(0).getAdImageMode() == 5) {
                        adCategory = AdCategory.EXPRESS;
                    }
                    // When mLoadAdBase is null, neither category nor bid is recorded, but the load
                    // still continues.
                    if (mLoadAdBase != null) {
                        mLoadAdBase.adCategory = adCategory;
                        GMAdEcpmInfo bestEcpm = list.get(0).getShowEcpm();
                        if (bestEcpm != null) {
                            mLoadAdBase.bidInfo = bestEcpm.getPreEcpm(); // price: the request's bid information
                        }
                    }

                    // orNull yields null when no source is found, and that null is passed to both
                    // checks below.
                    String hulkSource = GroMoreInitHelper.getHulkSource(list.get(0)).orNull();

                    // The strategy check runs first and short-circuits, so the block checker,
                    // which also reports, is consulted only when the strategy lets the source
                    // through; either rejection fails the request with the NO_FILL code.
                    if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(hulkSource) || AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(hulkSource, StringDecoder.decode(""))) {
                        NameValue baseError = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.AD_FILTERED.errorMessage);
                        fail(baseError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + baseError.name + StringDecoder.decode("") + baseError.value + StringDecoder.decode("")));
                        return;
                    }

                    succeedList(list);
                }

                // A null error fails with the generic load-failed code and an empty detail string;
                // otherwise the SDK code and message are attached to the error and included in the
                // formatted message.
                @Override
                public void onAdLoadFail(AdError adError) {
                    NameValue baseError;
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message);
                        if (gmUnifiedDrawAd != null) {
                            Log.d(TAG, StringDecoder.decode("") + gmUnifiedDrawAd.getAdLoadInfoList().toString());
                        }
                    }
                    if (adError == null) {
                        baseError = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);

                        fail(baseError, "");
                        return;
                    }
                    baseError = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage, StringDecoder.decode("") + adError.code, adError.message);

                    fail(baseError, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                }
            });
        }

        @Override
        public void onHulkAdDestroy() {

        }

        /**
         * When the SDK configuration is not loaded, initialisation is started only if the helper
         * says it has not begun, but this request fails with NOT_INITIALIZED either way. A null or
         * empty placementId then fails with PLACEMENT_EMPTY before any SDK call.
         */
        @Override
        public void onHulkAdLoad() {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                boolean status = GroMoreInitHelper.getInitStatus();
                if (!status) {
                    GroMoreInitHelper.init(mContext);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
                AdErrorCode errorInfo = AdErrorCode.NOT_INITIALIZED;
                NameValue baseError = new NameValue(errorInfo.errorCode, errorInfo.errorMessage);
                fail(baseError, baseError.name);
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                AdErrorCode errorInfo = AdErrorCode.PLACEMENT_EMPTY;
                NameValue baseError = new NameValue(errorInfo.errorCode, errorInfo.errorMessage);
                fail(baseError, baseError.name);
                return;
            }
            loadDrawAd(placementId);
        }

        /**
         * Returns false for every error.
         */
        @Override
        public boolean onHulkAdError(NameValue errorInfo) {
            return false;
        }

        /**
         * Wraps each loaded GMDrawAd together with this loader and its context; the wrapper's
         * onPrepare does all the display work.
         */
        @Override
        public AbstractNativeAd<GMDrawAd> onHulkAdSucceed(GMDrawAd drawAd) {
            return new GroMoreStaticNativeDrawExpressAd(mContext, this, drawAd);
        }

        /**
         * Reports EXPRESS for every ad from this loader, whatever category onAdLoadSuccess
         * recorded for the request.
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }
    }
}
