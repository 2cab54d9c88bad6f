/*
 * Connects the mediation SDK's banner ad to the app's own loader and native-ad framework.
 * GroMoreBannerAd is the network entry point. Its loadAd creates a GroMoreBannerLoader, whose
 * onHulkAdLoad checks SDK configuration and the placement id, builds a banner slot and requests
 * it; a loaded banner must pass a source interception check before it is handed to succeed.
 * GroMoreStaticBannerAd wraps a delivered banner: onPrepare clears a holder's container, attaches
 * the SDK view, and forwards click, impression and show-failure events to base-class
 * notifications. When the SDK supplies native material instead of a view, one of several layouts
 * is inflated by image mode and filled by bindData, with the AdViewHolder family carrying each
 * layout's child views. The static DEBUG flag gates every log call.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo;
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.R;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import app.analytics3.AppUtils;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import app.ads.splash.NameValue;
import app.ads.splash.DisplayUtils;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.util.ResolveAdData;
import app.settings.AdBlockChecker;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.storage.cache.GlideLoader;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

/**
 * Network entry for banner ads. It keeps only the most recent loader, so each loadAd call replaces
 * the reference to the previous one.
 */
@SuppressLint("LongLogTag")
public class GroMoreBannerAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {

    /**
     * Shared by the outer and all nested classes as the log tag, and used only inside
     * DEBUG-guarded blocks.
     */
    public static final String TAG = StringDecoder.decode("");
    public GroMoreBannerLoader groMoreBannerLoader;

    /**
     * Static and mutable, so one assignment switches logging for every instance and nested class
     * at once; no behaviour outside logging depends on it.
     */
    public static boolean DEBUG = false;

    @Override
    public void loadAd(Context context, AdLoadConfig adLoadParam, AdManager layerStrategy) {
        // The parse tag is passed to the loader, which stores it as sourceTypeTag and formats it
        // into failure descriptions; load then starts the request through the base loader.
        groMoreBannerLoader = new GroMoreBannerLoader(context, adLoadParam, layerStrategy, getSourceParseTag());
        groMoreBannerLoader.load();
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    /**
     * Its result reaches the loader as sourceTypeTag through loadAd.
     */
    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        // Base-class setup runs before the SDK initialisation helper is called.
        super.init(context);
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // This is not the only initialisation path: onHulkAdLoad calls the same helper again when
        // the SDK config has not loaded and init has not reported success.
        GroMoreInitHelper.init(context);
    }

    @Override
    public boolean isSupport() {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode(""));
        }
        // Support is decided by whether a class can be loaded by name. Class.forName throws when
        // the class is absent, control lands in the catch and the method returns false. Catching
        // Throwable also covers linkage errors, so the probe never propagates an exception to the
        // caller.
        try {
            Class mLoaderClass = Class.forName(StringDecoder.decode(""));
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + mLoaderClass);
            }
            if (mLoaderClass != null) {
                return true;
            }
        } catch (Throwable throwable) {
            if (DEBUG) {
                Log.e(TAG, StringDecoder.decode(""), throwable);
            }
        }
        return false;
    }

    @Override
    public void destroy() {

    }

    /**
     * Loader for one banner request. The base class drives it through onHulkAdLoad, and each path
     * ends in exactly one call to fail or succeed; the result of the SDK request arrives
     * asynchronously in the load callback.
     */
    public static class GroMoreBannerLoader extends BaseNativeAdLoader<GMBannerAd> {

        /**
         * May be null. It is only read as the first argument of ValidationUtils.format when
         * failure descriptions are built.
         */
        @Nullable
        public final String sourceTypeTag;

        public GroMoreBannerLoader(Context context, AdLoadConfig config, AdManager layerStrategy, @Nullable String tag) {
            super(context, config, layerStrategy);
            sourceTypeTag = tag;
        }

        @Override
        public void onHulkAdLoad() {
            // Two guards run before any request: the SDK config must have loaded, and placementId
            // must be non-empty. A missing config fails this request at once with NOT_INITIALIZED
            // even when init is started here, so starting init only helps later requests and does
            // not retry this one.
            if (!GMMediationAdSdk.configLoadSuccess()) {
                // If the helper already reports a successful init, it is not called again and only
                // a debug line is written; otherwise init is started with the loader's context.
                if (GroMoreInitHelper.getInitStatus()) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                } else {
                    GroMoreInitHelper.init(mContext);
                }
                NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                fail(error, error.name);
                return;
            }
            // TextUtils.isEmpty treats null and "" alike, so both fail with PLACEMENT_EMPTY before
            // the SDK is touched.
            if (TextUtils.isEmpty(placementId)) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }
            loadBannerAd(placementId);
        }

        /**
         * Builds the banner slot and sends the SDK request. Everything after loadAd happens in the
         * callback, which ends in fail or succeed.
         */
        private void loadBannerAd(String gmPlacementId) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + gmPlacementId);
            }
            // The SDK banner is constructed with an Activity taken from a shared weak reference.
            // When there is no reference or it has already been cleared, the request fails with
            // NO_ACTIVITY and no banner is created.
            WeakReference<Activity> wrActivity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (wrActivity == null || wrActivity.get() == null) {
                NameValue error = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(error, error.name);
                return;
            }
            Activity activity = wrActivity.get();
            final GMBannerAd gmBannerAd = new GMBannerAd(activity, gmPlacementId);

            // Ad-logo layout params of 40 by 13 dp, each converted to pixels against the
            // application context and pinned to the top-right corner of its frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dpToPx(activity.getApplicationContext(), 40.0F),
                    DisplayUtils.dpToPx(activity.getApplicationContext(), 13.0F),
                    Gravity.RIGHT | Gravity.TOP);
            // The option builder comes from GMAdOptionUtil, and only the logo params are added on
            // top of what that builder already holds.
            GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption();
            GMAdSlotGDTOption gdtOption = builder
                    .setNativeAdLogoParams(layoutParams)
                    .build();
            // Besides the size, close-button and bid-notify settings, the slot asks for muted
            // playback and carries both the GDT option built above and the Admob native options
            // from the same utility.
            GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                    .setBannerSize(3) //广告位尺寸
                    .setAllowShowCloseBtn(true) //关闭按钮
                    .setBidNotify(true) //bid价格透出开关
                    .setGMAdSlotGDTOption(gdtOption)
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setMuted(true)
                    .build();
            // The anonymous callback captures gmBannerAd, so the same banner object is read for
            // ecpm data and later passed to succeed.
            gmBannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode("") + (adError.code + StringDecoder.decode("") + adError.message));
                        if (gmBannerAd != null) {
                            Log.d(TAG, StringDecoder.decode("") + gmBannerAd.getAdLoadInfoList().toString());
                        }
                    }
                    // A null error still fails with the generic LOAD_FAILED code and an empty
                    // description. Otherwise the SDK's code and message are folded, with
                    // sourceTypeTag, into a formatted description.
                    if (adError == null) {
                        NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                        fail(error, "");
                        return;
                    }
                    // The four-argument NameValue keeps the SDK's own code and message next to the
                    // local LOAD_FAILED code, so both reach the base loader.
                    NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage, StringDecoder.decode("") + adError.code, adError.message);
                    fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + adError.code + StringDecoder.decode("") + adError.message + StringDecoder.decode("")));
                }

                @Override
                public void onAdLoaded() {
                    // Everything in this block is diagnostic. It logs each multi-bidding ecpm
                    // entry, the best ecpm and every cache-list entry, skips null lists, and
                    // changes no state.
                    if (DEBUG) {
                        Log.e(TAG, StringDecoder.decode(""));

                        List<GMAdEcpmInfo> mediationAdEcpmInfoList = gmBannerAd.getMultiBiddingEcpm();
                        if (mediationAdEcpmInfoList != null) {
                            for (GMAdEcpmInfo adEcpmInfo : mediationAdEcpmInfoList) {
                                Log.e(TAG, StringDecoder.decode(
                                        "") + adEcpmInfo.getAdNetworkPlatformId() +
                                        StringDecoder.decode("") + adEcpmInfo.getAdNetworkRitId() +
                                        StringDecoder.decode("") + adEcpmInfo.getReqBiddingType() +
                                        StringDecoder.decode("") + adEcpmInfo.getPreEcpm() +
                                        StringDecoder.decode("") + adEcpmInfo.getLevelTag() +
                                        StringDecoder.decode("") + adEcpmInfo.getErrorMsg() +
                                        StringDecoder.decode("") + adEcpmInfo.getRequestId() +
                                        StringDecoder.decode("") + adEcpmInfo.getAdNetworkPlatformName() +
                                        StringDecoder.decode("") + adEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }

                        GMAdEcpmInfo gmAdEcpmInfo = gmBannerAd.getBestEcpm();
                        if (gmAdEcpmInfo != null) {
                            Log.e(TAG, StringDecoder.decode(
                                    "") + gmAdEcpmInfo.getAdNetworkPlatformId() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getAdNetworkRitId() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getReqBiddingType() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getPreEcpm() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getLevelTag() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getErrorMsg() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getRequestId() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getAdNetworkPlatformName() +
                                    StringDecoder.decode("") + gmAdEcpmInfo.getCustomAdNetworkPlatformName());
                        }
                        List<GMAdEcpmInfo> list = gmBannerAd.getCacheList();
                        if (list != null) {
                            for (GMAdEcpmInfo adEcpmInfo : list) {
                                Log.e(TAG, StringDecoder.decode(
                                        "") + adEcpmInfo.getAdNetworkPlatformId() +
                                        StringDecoder.decode("") + adEcpmInfo.getAdNetworkRitId() +
                                        StringDecoder.decode("") + adEcpmInfo.getReqBiddingType() +
                                        StringDecoder.decode("") + adEcpmInfo.getPreEcpm() +
                                        StringDecoder.decode("") + adEcpmInfo.getLevelTag() +
                                        StringDecoder.decode("") + adEcpmInfo.getErrorMsg() +
                                        StringDecoder.decode("") + adEcpmInfo.getRequestId() +
                                        StringDecoder.decode("") + adEcpmInfo.getAdNetworkPlatformName() +
                                        StringDecoder.decode("") + adEcpmInfo.getCustomAdNetworkPlatformName());
                            }
                        }
                    }
                    // With no mLoadAdBase nothing is recorded. Otherwise the pre-ecpm of the ad
                    // selected for showing is stored, and a null ecpm info leaves bidInfo as it
                    // was.
                    if (mLoadAdBase != null) {
                        GMAdEcpmInfo gmAdEcpmInfo = gmBannerAd.getShowEcpm();
                        if (gmAdEcpmInfo != null) {
                            mLoadAdBase.bidInfo = gmAdEcpmInfo.getPreEcpm(); // price: the request's bid information
                        }
                    }

                    // The winning source may come back null through orNull. Because the ||
                    // short-circuits, checkAndReport runs only when the verifier does not
                    // intercept. If either check hits, the banner is reported as a LOAD_FAILED
                    // failure and is never passed to succeed.
                    String sourceType = GroMoreInitHelper.getHulkSource(gmBannerAd).orNull();
                    if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(sourceType)
                            || AdBlockChecker.getInstance(AppUtils.getContext()).checkAndReport(sourceType, StringDecoder.decode(""))) {
                        NameValue error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                        fail(error, ValidationUtils.format(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));
                    } else {
                        // Only this branch hands the loaded banner to the base loader as a
                        // success.
                        succeed(gmBannerAd);
                    }
                }
            });

        }

        /**
         * Always declares the BANNER style to the base loader.
         */
        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.BANNER;
        }

        /**
         * Wraps a delivered banner, passing this loader along so the wrapper can refer back to it.
         */
        @Override
        public AbstractNativeAd<GMBannerAd> onHulkAdSucceed(GMBannerAd gmBannerAd) {
            return new GroMoreStaticBannerAd(mContext, this, gmBannerAd);
        }

        /**
         * Always returns false for every error; the adapter adds no error handling of its own.
         */
        @Override
        public boolean onHulkAdError(NameValue error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {

        }
    }

    /**
     * Showable wrapper around one loaded banner. It renders the banner into a holder's container,
     * forwards SDK events to base notifications, exposes ecpm data through IGroMoreAdInfo, and
     * builds native layouts when the SDK asks for them.
     */
    public static class GroMoreStaticBannerAd extends AbstractNativeAd<GMBannerAd> implements IGroMoreAdInfo {

        /**
         * Set to null by onDestroy, which is why every other use checks it for null first.
         */
        public GMBannerAd gmBannerAd;

        /**
         * Set when onAdShow fires. From then on a later show failure no longer reports a failed
         * impression.
         */
        public boolean hasOnAdShow = false;

        /**
         * Keeps its own reference to the banner besides the one held by the base class, so
         * onDestroy can release and clear it.
         */
        public GroMoreStaticBannerAd(Context context, BaseNativeAdLoader<GMBannerAd> tLoader, GMBannerAd tData) {
            super(context, tLoader, tData);
            gmBannerAd = tData;
            setObserverState(true);
        }

        /**
         * Reports the network-level rit id of the ad chosen for display rather than the mediation
         * placement. Returns null after destroy or while the SDK has no show ecpm.
         */
        @Override
        public String getPlacementId() {
            if (gmBannerAd != null) {
                GMAdEcpmInfo gmAdEcpmInfo = gmBannerAd.getShowEcpm();
                if (gmAdEcpmInfo != null) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + gmAdEcpmInfo.getAdNetworkRitId());
                    }
                    return gmAdEcpmInfo.getAdNetworkRitId();
                }
            }
            return null;
        }

        @Override
        public ResolveAdData getResolveAdData() {
            return mResolveAdData;
        }

        /**
         * Null after onDestroy; otherwise the SDK value is returned as is and may itself be null.
         */
        @Override
        public GMAdEcpmInfo getShowEcpm() {
            if (gmBannerAd != null) {
                return gmBannerAd.getShowEcpm();
            }
            return null;
        }

        @Override
        public boolean isHulkAdDestroyed() {
            return isDestroyed();
        }

        /**
         * Destroys the SDK banner once and clears the field, so a second call finds null and does
         * nothing, and later callbacks that check the field skip their work.
         */
        @Override
        public void onDestroy() {
            if (gmBannerAd != null) {
                gmBannerAd.destroy();
                gmBannerAd = null;
            }
        }

        /**
         * Renders the banner into activityOwner.container. notifyCallShowAd runs before any check,
         * so a show attempt is reported even when nothing ends up displayed.
         */
        @Override
        public void onPrepare(ad.view.guard.AdViewHolder activityOwner, @Nullable List<View> list) {
            if (DEBUG) {
                Log.d(TAG, StringDecoder.decode("") + Thread.currentThread().getName());
            }
            notifyCallShowAd();
            if (gmBannerAd == null) {
                return;
            }
            // A banner that is not ready is never attached. A report carrying the placement id and
            // failure time is built and sent instead, and the container is left untouched.
            if (!gmBannerAd.isReady()) {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode("")); // header
                paramsBuilder.setTitle(StringDecoder.decode("")); // body
                paramsBuilder.setPlacementId(mBaseAdParameter.placementId); // footer
                paramsBuilder.setDetail(String.valueOf(mBaseAdParameter.failTime)); // token(errorTimeStamp): the request's failure time
                paramsBuilder.setName(StringDecoder.decode("")); // description
                paramsBuilder.build().send();
                return;
            }

            // With no holder or container there is nowhere to render, so the method returns
            // without sending a report.
            if (activityOwner == null || activityOwner.container == null) {
                return;
            }
            // Old children are removed so only this banner's view occupies the container, and a
            // hidden container is made visible before the view is added.
            activityOwner.container.removeAllViews();

            if (activityOwner.container.getVisibility() != View.VISIBLE) {
                activityOwner.container.setVisibility(View.VISIBLE);
            }
            // Replaces any listener set by an earlier onPrepare. Only click, show and show-failure
            // events forward to base-class notifications.
            gmBannerAd.setAdBannerListener(new GMBannerAdListener() {
                @Override
                public void onAdClicked() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    notifyAdClicked();
                }

                @Override
                public void onAdShow() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                        GMAdEcpmInfo showEcpm = gmBannerAd.getShowEcpm();
                        if (showEcpm != null) {
                            Log.d(TAG, StringDecoder.decode("") + showEcpm.getAdNetworkRitId() +
                                    StringDecoder.decode("") + showEcpm.getAdnName() +
                                    StringDecoder.decode("") + showEcpm.getPreEcpm());
                        }
                    }

                    // The flag is set and mBaseAdParameter is refreshed from this wrapper before
                    // the impression is notified, so the parameter is up to date when the
                    // notification goes out.
                    hasOnAdShow = true;
                    GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreStaticBannerAd.this);
                    notifyAdImpressed();
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + adError.message);
                    }
                    // A show failure counts as a failed impression only when no impression came
                    // first. For example, onAdShow followed by onAdShowFail yields one successful
                    // impression and nothing else, while onAdShowFail alone reports the SDK code
                    // and message.
                    if (!hasOnAdShow) {
                        notifyAdImpressed(adError.code, StringDecoder.decode("") + adError.message);
                    }
                }

                // Close, open and leave-application events are only logged and notify nothing.
                @Override
                public void onAdClosed() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdOpened() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
            });
            // When the SDK needs a banner view built from native material, it calls this listener,
            // which delegates to getBannerViewFromNativeAd; a null return leaves the SDK without a
            // view.
            gmBannerAd.setNativeToBannerListener(new GMNativeToBannerListener() {
                @Override
                public View getGMBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
                    return GroMoreStaticBannerAd.this.getBannerViewFromNativeAd(gmNativeAdInfo);
                }
            });

            // A null view sends the same report as the not-ready case. The container has already
            // been cleared and made visible by then, so it stays empty.
            View adView = gmBannerAd.getBannerView();
            if (adView != null) {
                activityOwner.container.addView(adView);
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                ParamsBuilder paramsBuilder = new ParamsBuilder();
                paramsBuilder.setFooter(StringDecoder.decode("")); // header
                paramsBuilder.setTitle(StringDecoder.decode("")); // body
                paramsBuilder.setPlacementId(mBaseAdParameter.placementId); // footer
                paramsBuilder.setDetail(String.valueOf(mBaseAdParameter.failTime)); // token(errorTimeStamp): the request's failure time
                paramsBuilder.setName(StringDecoder.decode("")); // description
                paramsBuilder.build().send();
            }
        }

        /**
         * The base resume runs first. The SDK banner is resumed only while it still exists and the
         * wrapper is not destroyed.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (gmBannerAd != null && !isDestroyed()) {
                gmBannerAd.onResume();
            }
        }

        /**
         * Fills base content only for a non-null ad. A null category falls back to
         * AdCategory.DEFAULT and is written back before build, so build always sees a category.
         */
        @Override
        public void setContentNative(@Nullable GMBannerAd ad) {
            if (ad != null) {
                AdCategory category = mBaseAdParameter.adCategory;
                AdCategory adCategory = category == null ? AdCategory.DEFAULT : category;
                AbstractNativeAd.Builder contentBinder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
                contentBinder.withBanner(true).withNative(true); // setRefreshable(false): a banner the SDK renders
                mBaseAdParameter.adCategory = adCategory; // setCategory: the request keeps its category
                contentBinder.build();
            }
        }

        @Override
        public void showDislikeDialog() {

        }

        /**
         * Picks a layout from the ad's image mode: 2 small, 3 large, 4 group, 5 and 15 video, 16
         * vertical. Any other mode only logs and returns null. Every builder is called with a null
         * parent.
         */
        private View getBannerViewFromNativeAd(GMNativeAdInfo gmNativeAdInfo) {
            if (gmNativeAdInfo == null) {
                return null;
            }

            View bannerView = null;

            // The checks run in order 2, 3, 4, 5, 16, 15. For instance, mode 15 falls past all the
            // earlier checks and gets the same video layout as mode 5.
            if (gmNativeAdInfo.getAdImageMode() == 2) {
                bannerView = getSmallAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 3) {
                bannerView = getLargeAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 4) {
                bannerView = getGroupAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 5) {
                bannerView = getVideoView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 16) {
                bannerView = getVerticalAdView(null, gmNativeAdInfo);
            } else if (gmNativeAdInfo.getAdImageMode() == 15) {
                bannerView = getVideoView(null, gmNativeAdInfo);
            } else {
                if (DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
            }
            return bannerView;
        }

        /**
         * Inflates the small-picture layout, collects its children into a SmallAdViewHolder, binds
         * the ad, then loads the main image. This is the only builder that leaves mLogo unset.
         */
        private View getSmallAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmAd) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_small_pic, null, false);

            final SmallAdViewHolder adViewHolder = new SmallAdViewHolder();
            adViewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            adViewHolder.mSmallImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
            adViewHolder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
            //下载信息
            adViewHolder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);
            adViewHolder.app_name = (TextView) convertView.findViewById(R.id.app_name);
            adViewHolder.author_name = (TextView) convertView.findViewById(R.id.author_name);
            adViewHolder.package_size = (TextView) convertView.findViewById(R.id.package_size);
            adViewHolder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = (TextView) convertView.findViewById(R.id.version_name);

            // The binder repeats the layout and the ids looked up above, so renaming a view in the
            // layout means updating both the lookups and this builder.
            adViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_small_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            // bindData runs before the main image loads, so text, click registration and the
            // button are set even when getImageUrl is null and no image is loaded.
            bindData(convertView, adViewHolder, gmAd, adViewHolder.viewBinder);
            if (gmAd.getImageUrl() != null) {
                GlideLoader.loadImage(getContext(), gmAd.getImageUrl(), adViewHolder.mSmallImage);
            }

            return convertView;
        }

        /**
         * Same flow as the small view with the large-picture layout, and it also keeps the logo
         * container in mLogo.
         */
        private View getLargeAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmAd) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_pic, parent, false);
            final LargeAdViewHolder adViewHolder = new LargeAdViewHolder();
            adViewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            adViewHolder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.mLargeImage = (ImageView) convertView.findViewById(R.id.iv_listitem_image);
            adViewHolder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);
            adViewHolder.mLogo = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
            //下载信息
            adViewHolder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);

            adViewHolder.app_name = (TextView) convertView.findViewById(R.id.app_name);
            adViewHolder.author_name = (TextView) convertView.findViewById(R.id.author_name);
            adViewHolder.package_size = (TextView) convertView.findViewById(R.id.package_size);
            adViewHolder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = (TextView) convertView.findViewById(R.id.version_name);

            adViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .mainImageId(R.id.iv_listitem_image)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();
            bindData(convertView, adViewHolder, gmAd, adViewHolder.viewBinder);
            if (gmAd.getImageUrl() != null) {
                GlideLoader.loadImage(getContext(), gmAd.getImageUrl(), adViewHolder.mLargeImage);
            }

            return convertView;
        }


        /**
         * Same flow with the vertical layout. The generic findViewById infers each field's type,
         * so no casts are written.
         */
        private View getVerticalAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmAd) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_vertical_pic, parent, false);
            final VerticalAdViewHolder adViewHolder = new VerticalAdViewHolder();
            adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
            adViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image);
            adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
            adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
            //下载信息
            adViewHolder.app_info = convertView.findViewById(R.id.app_info);
            adViewHolder.app_name = convertView.findViewById(R.id.app_name);
            adViewHolder.author_name = convertView.findViewById(R.id.author_name);
            adViewHolder.package_size = convertView.findViewById(R.id.package_size);
            adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = convertView.findViewById(R.id.version_name);

            adViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_vertical_pic)
                    .titleId(R.id.tv_listitem_ad_title)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mainImageId(R.id.iv_listitem_image)
                    .iconImageId(R.id.iv_listitem_icon)
                    .callToActionId(R.id.btn_listitem_creative)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .logoLayoutId(R.id.tt_ad_logo)
                    .build();
            bindData(convertView, adViewHolder, gmAd, adViewHolder.viewBinder);
            if (gmAd.getImageUrl() != null) {
                GlideLoader.loadImage(getContext(), gmAd.getImageUrl(), adViewHolder.mVerticalImage);
            }

            return convertView;
        }


        /**
         * Unlike the other builders, the whole inflate-and-bind sequence sits in a try. Any
         * Exception is printed and the method returns whatever convertView already held: null if
         * inflation failed, the partly bound view if binding failed. No image is loaded here,
         * because the binder maps the media view id to the FrameLayout.
         */
        private View getVideoView(ViewGroup parent, @NonNull GMNativeAdInfo gmAd) {
            View convertView = null;
            try {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_large_video, parent, false);
                final VideoAdViewHolder adViewHolder = new VideoAdViewHolder();
                adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
                adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
                adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
                adViewHolder.videoView = convertView.findViewById(R.id.iv_listitem_video);
                adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
                adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
                adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
                adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);
                //下载信息

                adViewHolder.app_info = convertView.findViewById(R.id.app_info);

                adViewHolder.app_name = convertView.findViewById(R.id.app_name);
                adViewHolder.author_name = convertView.findViewById(R.id.author_name);
                adViewHolder.package_size = convertView.findViewById(R.id.package_size);
                adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url);
                adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content);
                adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement);
                adViewHolder.version_name = convertView.findViewById(R.id.version_name);
                adViewHolder.viewBinder = new GMViewBinder.Builder(R.layout.gm_listitem_ad_large_video)
                        .titleId(R.id.tv_listitem_ad_title)
                        .sourceId(R.id.tv_listitem_ad_source)
                        .descriptionTextId(R.id.tv_listitem_ad_desc)
                        .mediaViewIdId(R.id.iv_listitem_video)
                        .callToActionId(R.id.btn_listitem_creative)
                        .logoLayoutId(R.id.tt_ad_logo)
                        .iconImageId(R.id.iv_listitem_icon)
                        .build();
                bindData(convertView, adViewHolder, gmAd, adViewHolder.viewBinder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }


        /**
         * Produces one line per permission, key then a fixed separator then value, each ending in
         * a space and a newline. A null or empty map gives an empty string. Line order follows the
         * map's keySet iteration.
         */
        private String getPermissionsContent(Map<String, String> permission) {
            if (permission == null) {
                return "";
            }

            StringBuffer stringBuffer = new StringBuffer();
            for (String s : permission.keySet()) {
                stringBuffer.append(s + StringDecoder.decode("") + permission.get(s) + " \n");
            }

            return stringBuffer.toString();
        }


        /**
         * 渲染广告数据
         */
        private void bindData(View convertView, AdViewHolder adViewHolder, GMNativeAdInfo ad, GMViewBinder viewBinder) {

            // The Activity comes from the same shared weak reference used for loading. The dislike
            // dialog and registerView both need it, and each is skipped when it is missing, while
            // the text fields are still filled.
            WeakReference<Activity> wrActivity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();

            // 设置dislike弹窗
            if (ad.hasDislike()) {//广告对象是否需要dislike功能
                // When dislike is wanted but no Activity is available, the dislike icon keeps its
                // layout visibility and gets no click listener.
                if (wrActivity != null && wrActivity.get() != null) {
                    final GMAdDislike ttAdDislike = ad.getDislikeDialog(wrActivity.get());
                    adViewHolder.mDislike.setVisibility(View.VISIBLE);
                    adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown first and its callback is set afterwards, on
                            // every click. Choosing an item dismisses the ad through
                            // notifyAdDismissed; cancel only logs, and show and refuse do nothing.
                            ttAdDislike.showDislikeDialog();
                            ttAdDislike.setDislikeCallback(new GMDislikeCallback() {

                                @Override
                                public void onShow() {//dialog显示回调
                                }

                                @Override
                                public void onSelected(int i, String s) {//item被选中回调
                                    if (DEBUG) {
                                        Log.d(TAG, StringDecoder.decode("") + s);
                                    }
                                    notifyAdDismissed(); // dislikeSelected: a disliked ad is dismissed
                                }

                                @Override
                                public void onCancel() {//dialog关闭回调
                                    if (DEBUG) {
                                        Log.d(TAG, StringDecoder.decode(""));
                                    }
                                }

                                @Override
                                public void onRefuse() {
                                }
                            });
                        }
                    });
                }
            } else {
                if (adViewHolder.mDislike != null) {
                    adViewHolder.mDislike.setVisibility(View.GONE);
                }
            }

            // Download info is shown or hidden before click registration and text binding.
            setDownLoadAppInfo(ad, adViewHolder);
            //可以被点击的view, 也可以把convertView放进来意味item可被点击
            List<View> clickViewList = new ArrayList<>();
            // The whole item is clickable along with its source, title, description and icon.
            // Image views are added by holder type, and a group holder contributes all three of
            // its images.
            clickViewList.add(convertView);
            clickViewList.add(adViewHolder.mSource);
            clickViewList.add(adViewHolder.mTitle);
            clickViewList.add(adViewHolder.mDescription);
            clickViewList.add(adViewHolder.mIcon);
            if (adViewHolder instanceof LargeAdViewHolder) {
                clickViewList.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
            } else if (adViewHolder instanceof SmallAdViewHolder) {
                clickViewList.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
            } else if (adViewHolder instanceof VerticalAdViewHolder) {
                clickViewList.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
            } else if (adViewHolder instanceof VideoAdViewHolder) {
                clickViewList.add(((VideoAdViewHolder) adViewHolder).videoView);
            } else if (adViewHolder instanceof GroupAdViewHolder) {
                clickViewList.add(((GroupAdViewHolder) adViewHolder).mGroupImage1);
                clickViewList.add(((GroupAdViewHolder) adViewHolder).mGroupImage2);
                clickViewList.add(((GroupAdViewHolder) adViewHolder).mGroupImage3);
            }
            //触发创意广告的view（点击下载或拨打电话）
            List<View> creativeViewList = new ArrayList<>();
            // Only the creative button is registered as the call-to-action view.
            creativeViewList.add(adViewHolder.mCreativeButton);

            //convertView必须使用ViewGroup。
            if (wrActivity != null && wrActivity.get() != null) {
                // convertView is cast to ViewGroup, so every inflated layout root must be a
                // ViewGroup or this cast throws.
                ad.registerView(wrActivity.get(), (ViewGroup) convertView, clickViewList, creativeViewList, viewBinder);
            }

            adViewHolder.mTitle.setText(ad.getTitle());
            adViewHolder.mDescription.setText(ad.getDescription());
            // An empty or null source falls back to a fixed default label.
            adViewHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? StringDecoder.decode("") : ad.getSource());
            String iconUrl = ad.getIconUrl();
            if (iconUrl != null) {
                GlideLoader.loadImage(getContext(), iconUrl, adViewHolder.mIcon);
            }

            Button mCreativeButton = adViewHolder.mCreativeButton;

            // The button follows the interaction type. Types 2, 3 and 4 show the ad's action text,
            // or a fixed fallback when it is empty; type 5 shows a fixed text; any other type
            // hides the button. For example, type 4 with empty action text shows the fallback.
            switch (ad.getInteractionType()) {
                case 2:
                case 3:
                    mCreativeButton.setVisibility(View.VISIBLE);
                    mCreativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? StringDecoder.decode("") : ad.getActionText());
                    break;
                case 4:
                    mCreativeButton.setVisibility(View.VISIBLE);
                    mCreativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? StringDecoder.decode("") : ad.getActionText());
                    break;
                case 5:
                    mCreativeButton.setVisibility(View.VISIBLE);
                    mCreativeButton.setText(StringDecoder.decode(""));
                    break;
                default:
                    mCreativeButton.setVisibility(View.GONE);
                    if (DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    break;
            }
        }

        /**
         * Group layout with three image views. Images load only when the list holds at least three
         * URLs, so a two-entry list leaves all three blank. With three or more, each non-null URL
         * among the first three loads into its own slot and the rest are ignored.
         */
        private View getGroupAdView(ViewGroup parent, @NonNull GMNativeAdInfo gmAd) {
            View convertView = LayoutInflater.from(getContext()).inflate(R.layout.gm_listitem_ad_group_pic, parent, false);
            final GroupAdViewHolder adViewHolder = new GroupAdViewHolder();
            adViewHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_listitem_ad_title);
            adViewHolder.mSource = (TextView) convertView.findViewById(R.id.tv_listitem_ad_source);
            adViewHolder.mDescription = (TextView) convertView.findViewById(R.id.tv_listitem_ad_desc);
            adViewHolder.mGroupImage1 = (ImageView) convertView.findViewById(R.id.iv_listitem_image1);
            adViewHolder.mGroupImage2 = (ImageView) convertView.findViewById(R.id.iv_listitem_image2);
            adViewHolder.mGroupImage3 = (ImageView) convertView.findViewById(R.id.iv_listitem_image3);
            adViewHolder.mIcon = (ImageView) convertView.findViewById(R.id.iv_listitem_icon);
            adViewHolder.mDislike = (ImageView) convertView.findViewById(R.id.iv_listitem_dislike);
            adViewHolder.mCreativeButton = (Button) convertView.findViewById(R.id.btn_listitem_creative);

            adViewHolder.mLogo = (RelativeLayout) convertView.findViewById(R.id.tt_ad_logo);
            //下载信息
            adViewHolder.app_info = (LinearLayout) convertView.findViewById(R.id.app_info);

            adViewHolder.app_name = (TextView) convertView.findViewById(R.id.app_name);
            adViewHolder.author_name = (TextView) convertView.findViewById(R.id.author_name);
            adViewHolder.package_size = (TextView) convertView.findViewById(R.id.package_size);
            adViewHolder.permissions_url = (TextView) convertView.findViewById(R.id.permissions_url);
            adViewHolder.permissions_content = (TextView) convertView.findViewById(R.id.permissions_content);
            adViewHolder.privacy_agreement = (TextView) convertView.findViewById(R.id.privacy_agreement);
            adViewHolder.version_name = (TextView) convertView.findViewById(R.id.version_name);

            // The binder names all three group image ids, with the first image also serving as the
            // main image id.
            adViewHolder.viewBinder = new TTViewBinder.Builder(R.layout.gm_listitem_ad_group_pic)
                    .titleId(R.id.tv_listitem_ad_title).descriptionTextId(R.id.tv_listitem_ad_desc)
                    .sourceId(R.id.tv_listitem_ad_source).mainImageId(R.id.iv_listitem_image1)
                    .logoLayoutId(R.id.tt_ad_logo).callToActionId(R.id.btn_listitem_creative)
                    .iconImageId(R.id.iv_listitem_icon)
                    .groupImage1Id(R.id.iv_listitem_image1).groupImage2Id(R.id.iv_listitem_image2)
                    .groupImage3Id(R.id.iv_listitem_image3)
                    .build();

            bindData(convertView, adViewHolder, gmAd, adViewHolder.viewBinder);
            List<String> listImage = gmAd.getImageList();
            if (listImage != null && listImage.size() >= 3) {
                String imgUrl1 = listImage.get(0);
                String imgUrl2 = listImage.get(1);
                String imgUrl3 = listImage.get(2);
                if (imgUrl1 != null) {
                    GlideLoader.loadImage(getContext(), imgUrl1, adViewHolder.mGroupImage1);
                }
                if (imgUrl2 != null) {
                    GlideLoader.loadImage(getContext(), imgUrl2, adViewHolder.mGroupImage2);
                }
                if (imgUrl3 != null) {
                    GlideLoader.loadImage(getContext(), imgUrl3, adViewHolder.mGroupImage3);
                }
            }

            return convertView;
        }

        /**
         * A null holder is ignored. A null ad or missing app info hides the whole info block.
         * Otherwise each field gets a fixed prefix through StringBuilder.append, so a null string
         * value shows up as the text null.
         */
        private void setDownLoadAppInfo(GMNativeAdInfo ad, AdViewHolder adViewHolder) {
            if (adViewHolder == null) {
                return;
            }
            if (ad == null || ad.getNativeAdAppInfo() == null) {
                adViewHolder.app_info.setVisibility(View.GONE);
            } else {
                adViewHolder.app_info.setVisibility(View.VISIBLE);
                TTNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
                adViewHolder.app_name.setText(new StringBuilder(StringDecoder.decode("")).append(appInfo.getAppName()).toString());
                adViewHolder.author_name.setText(new StringBuilder(StringDecoder.decode("")).append(appInfo.getAuthorName()).toString());
                // The package size is appended as the raw value returned by the SDK, with no unit
                // conversion.
                adViewHolder.package_size.setText(new StringBuilder(StringDecoder.decode("")).append(appInfo.getPackageSizeBytes()).toString());
                adViewHolder.permissions_url.setText(new StringBuilder(StringDecoder.decode("")).append(appInfo.getPermissionsUrl()).toString());
                adViewHolder.privacy_agreement.setText(new StringBuilder(StringDecoder.decode("")).append(appInfo.getPrivacyAgreement()).toString());
                adViewHolder.version_name.setText(new StringBuilder(StringDecoder.decode("")).append(appInfo.getVersionName()).toString());
                adViewHolder.permissions_content.setText(new StringBuilder(StringDecoder.decode("")).append(getPermissionsContent(appInfo.getPermissionsMap())).toString());
            }
        }

        /**
         * 1800000 equals 30 × 60 × 1000, which matches the thirty minutes in the comment when read
         * as milliseconds.
         */
        @Override
        public long getExpiredTime() {
            // 30 分钟
            return 1800000L;
        }
    }

    /**
     * Holds the child views of one inflated ad layout so bindData and setDownLoadAppInfo can fill
     * them without looking them up again. The private constructor limits creation to code inside
     * GroMoreBannerAd.
     */
    public static class AdViewHolder {
        public ImageView mDislike;
        public TextView mTitle;
        public TextView mDescription;
        public TextView mSource;
        public ImageView mIcon;
        public Button mCreativeButton;
        /**
         * Set by each builder and handed to registerView by bindData.
         */
        public GMViewBinder viewBinder;
        /**
         * Filled by the large, vertical, video and group builders only.
         */
        public RelativeLayout mLogo;


        /**
         * Download-info views, filled only by setDownLoadAppInfo; app_info is the block that is
         * shown or hidden as a whole.
         */
        public LinearLayout app_info;
        public TextView app_name;
        public TextView author_name;
        public TextView package_size;
        public TextView permissions_url;
        public TextView permissions_content;
        public TextView privacy_agreement;
        public TextView version_name;

        private AdViewHolder() {
        }
    }

    /**
     * Adds the three group images, which bindData registers as clickable and getGroupAdView fills
     * from the first three URLs.
     */
    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;
        public ImageView mGroupImage1;

        private GroupAdViewHolder() {
            super();
        }
    }

    /**
     * Adds the vertical layout's main image, registered as clickable and loaded from getImageUrl.
     */
    public static class VerticalAdViewHolder extends AdViewHolder {
        public ImageView mVerticalImage;

        private VerticalAdViewHolder() {
            super();
        }
    }

    /**
     * Adds the small layout's main image, registered as clickable and loaded from getImageUrl.
     */
    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;

        private SmallAdViewHolder() {
            super();
        }
    }

    /**
     * Adds the large layout's main image, registered as clickable and loaded from getImageUrl.
     */
    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;

        private LargeAdViewHolder() {
            super();
        }
    }

    /**
     * Adds the video container, a FrameLayout registered as clickable and named as the media view
     * in the video binder.
     */
    public static class VideoAdViewHolder extends AdViewHolder {
        public FrameLayout videoView;

        private VideoAdViewHolder() {
            super();
        }
    }
}
