/*
 * Plugs a Baidu express native ad source into the mediation framework. loadAd first initializes
 * the Baidu SDK through the registry. It then builds a loader that, once the base loader calls
 * onHulkAdLoad, checks the placement and the current activity and requests express ads. Each
 * ExpressResponse is wrapped by onHulkAdSucceed into a BaiduStaticNativeExpressNewAd, which
 * reports a bidding eCPM, an advertiser crawler and a 30-minute expiry. On onPrepare, the wrapper
 * clears the holder's container, hooks impression and click callbacks and calls render, adding the
 * view when the SDK reports success; failures at every stage reach the listener as AdErrorCode
 * values wrapped in NameValue.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.mediation.core.base.common.AdErrorCode;
import ad.view.guard.AdLoadConfig;
import app.ads.splash.DisplayUtils;
import app.ads.splash.NameValue;
import app.ad.crawl.base.AdCrawler;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AdManager;
import app.bidding.loader.BiddingListener;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.resources.TimeoutEventBuilder.ParamsBuilder;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduNativeExpressNewAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {

    public static final String TAG = StringDecoder.decode("");

    /**
     * Support is decided by loading a class by name. Any Throwable, including
     * ClassNotFoundException or a linkage error, is caught and yields false, so a missing SDK
     * disables this source instead of crashing the caller.
     */
    @Override
    public boolean isSupport() {
        try {
            Class cls = Class.forName(StringDecoder.decode(""));

            if (cls != null) {
                return true;
            }
        } catch (Throwable exception) {

        }
        return false;
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    /**
     * Loading waits for initialization to finish, and each successful init builds a fresh loader,
     * so no loader state is shared between requests. On init failure the listener gets
     * NOT_INITIALIZED with a null second argument, and no loader is created.
     */
    @Override
    public void loadAd(final Context context, final AdLoadConfig nativeRequestParameter, final AdManager customEventListener) {
        AdSdkRegistry.get(BaiduInitializer.class).initialize(context, new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                new BaiduNativeExpressNewAdLoader(context, nativeRequestParameter, customEventListener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                NameValue error = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode, AdErrorCode.NOT_INITIALIZED.errorMessage);
                customEventListener.onAdFailed(error, null);
            }
        });
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context context) {
        // The base init runs before the Baidu initializer's init, so base setup is done first.
        super.init(context);
        AdSdkRegistry.get(BaiduInitializer.class).init(context);
    }

    @Override
    public void destroy() {

    }

    /**
     * Handles one request, and its sourceTypeTag is prefixed to every failure message through
     * ValidationUtils.buildMessage so logs name the source.
     */
    public static class BaiduNativeExpressNewAdLoader extends BaseNativeAdLoader<ExpressResponse> {

        @Nullable
        public final String sourceTypeTag;

        public BaiduNativeExpressNewAdLoader(Context context, AdLoadConfig hulkRequestParameter, AdManager listener, @Nullable String sourceTypeTag) {
            super(context, hulkRequestParameter, listener);
            this.sourceTypeTag = sourceTypeTag;
        }

        /**
         * The checks run in order, placement id and then activity, and each failure returns early,
         * so the SDK is only asked for ads when both are present; placementId and mContext come
         * from the base loader.
         */
        private void loadNativeAd() {
            if (TextUtils.isEmpty(placementId)) {
                NameValue error = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(error, error.name);
                return;
            }
            // The activity is held weakly: both a null reference and a cleared one count as having
            // no activity.
            WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (weakReference == null || weakReference.get() == null) {
                NameValue error = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode, AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(error, error.name);
                return;
            }
            BaiduNativeManager.ExpressAdListener listener = new BaiduNativeManager.ExpressAdListener() {
                @Override
                public void onNoAd(int errorCode, String reason) {
                    NameValue error = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                    // The SDK's errorCode and reason only go into the message text; the code
                    // reported upward here is always NO_FILL.
                    fail(error, ValidationUtils.buildMessage(sourceTypeTag, StringDecoder.decode("") + errorCode
                            + StringDecoder.decode("") + reason + StringDecoder.decode("")));
                }

                @Override
                public void onNativeFail(int reasonCode, String message) {
                    NameValue error;
                    // Maps the SDK reason code onto framework codes: 0 becomes NATIVE_FAIL, 1001
                    // REQUEST_LIMITED, 1040001 NATIVE_LOAD_ERROR, and any other value, for example
                    // 5, becomes LOAD_FAILED.
                    switch (reasonCode) {
                        case 0:
                            error = new NameValue(AdErrorCode.NATIVE_FAIL.errorCode, AdErrorCode.NATIVE_FAIL.errorMessage);
                            break;
                        case 1001:
                            error = new NameValue(AdErrorCode.REQUEST_LIMITED.errorCode, AdErrorCode.REQUEST_LIMITED.errorMessage);
                            break;
                        case 1040001:
                            error = new NameValue(AdErrorCode.NATIVE_LOAD_ERROR.errorCode, AdErrorCode.NATIVE_LOAD_ERROR.errorMessage);
                            break;
                        default:
                            error = new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
                            break;
                    }
                    fail(error, ValidationUtils.buildMessage(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));
                }

                @Override
                public void onNativeLoad(List<ExpressResponse> adList) {
                    // A null or empty list is handled like onNoAd and reported as NO_FILL;
                    // otherwise the whole list goes to the base loader's succeedList.
                    if (adList == null || adList.size() <= 0) {
                        NameValue error = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(error, ValidationUtils.buildMessage(sourceTypeTag, StringDecoder.decode("") + error.name + StringDecoder.decode("") + error.value + StringDecoder.decode("")));
                        return;
                    }
                    succeedList(adList);
                }

                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onLpClosed() {

                }
            };
            // A new manager is built for every request from this loader's context and placement
            // id. Results come back only through the listener above, which ends the request with
            // either fail or succeedList.
            BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(mContext, placementId);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(3)
                    .build();
            mBaiduNativeManager.loadExpressAd(requestParameters, listener);
        }

        @Override
        public AbstractNativeAd<ExpressResponse> onHulkAdSucceed(ExpressResponse nativeResponse) {
            return new BaiduStaticNativeExpressNewAd(mContext, this, nativeResponse);
        }


        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.EXPRESS;
        }

        @Override
        public void onHulkAdDestroy() {

        }

        @Override
        public boolean onHulkAdError(NameValue error) {
            // Always returns false, whatever the error.
            return false;
        }

        @Override
        public void onHulkAdLoad() {
            // The base loader's load hook; the actual request is made in loadNativeAd.
            loadNativeAd();
        }
    }

    /**
     * Keeps the response and context until onDestroy nulls them. After that, onPrepare returns
     * without rendering, and the bidding and crawler suppliers see an absent Optional.
     */
    public static class BaiduStaticNativeExpressNewAd extends AbstractNativeAd<ExpressResponse> {

        public ExpressResponse mNativeResponse;
        public Context mContext;
        /**
         * Compared with the response's style type in onAdRenderSuccess to choose a narrower layout
         * width for that style.
         */
        public final int VERTICAL_VIDEO_STYLE = 41;

        public BaiduStaticNativeExpressNewAd(Context context, BaseNativeAdLoader loader, @Nullable ExpressResponse nativeResponse) {
            super(context, loader, nativeResponse);
            this.mNativeResponse = nativeResponse;
            this.mContext = context;
        }

        /**
         * The supplier reads mNativeResponse each time it is called, not once at construction, so
         * bidding sees the current field and gets absent once the ad is destroyed.
         */
        public final BaiduAdBidding bidding = BaiduAdBidding.ofExpressResponse(
                () -> Optional.fromNullable(mNativeResponse)
        );

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return bidding.eCPM();
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse bidResult) {
            bidding.processBiddingResult(bidResult, this);
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.NativeExpressResponseCrawler(() -> Optional.fromNullable(mNativeResponse));
        }

        @Override
        public long getExpiredTime() {
            // 30 * 60 * 1000 gives 1,800,000 milliseconds, which is 30 minutes; the L suffix makes
            // the product a long.
            return 30 * 60 * 1000L;
        }

        @Override
        public void onDestroy() {
            // Dropping both references lets the response and context be collected; any later call
            // that reads them finds null.
            mNativeResponse = null;
            mContext = null;
        }

        @Override
        public void onPrepare(AdViewHolder holder, @Nullable List<View> creativeViewList) {
            // notifyCallShowAd fires before any check, so it is reported even when the method
            // returns early because the response was destroyed or the holder or container is
            // missing.
            notifyCallShowAd();
            if (mNativeResponse == null) {
                return;
            }
            if (holder == null || holder.container == null) {
                return;
            }
            // The container is cleared so an earlier ad view is not left next to the new one, and
            // it is made visible in case it was hidden.
            holder.container.removeAllViews();
            if (holder.container.getVisibility() != View.VISIBLE) {
                holder.container.setVisibility(View.VISIBLE);
            }
            // All listeners are set before render() at the end of the method, because render
            // results arrive only through onAdRenderSuccess and onAdRenderFail.
            mNativeResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdExposed() {
                    notifyAdImpressed();
                }

                @Override
                public void onAdClick() {
                    notifyAdClicked();
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onAdRenderSuccess(View expressView, float v, float v1) {
                    Log.i(TAG, StringDecoder.decode("") + v + StringDecoder.decode("") + v1);
                    // For the vertical video style the width is three quarters of the screen,
                    // using integer division: on a 1080-pixel-wide screen, 1080 * 3 / 4 = 810
                    // pixels. Every other style fills the parent's width; the height always wraps
                    // content.
                    ViewGroup.LayoutParams layoutParams = VERTICAL_VIDEO_STYLE == mNativeResponse.getStyleType() ? new ViewGroup.LayoutParams(DisplayUtils.getScreenWidthPixels(holder.container.getContext()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    WeakReference<Activity> weakReference = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
                    // If a live activity exists, it is bound for interaction handling. Otherwise
                    // an event carrying the placement and ad position ids is sent, and the view is
                    // still added below.
                    if (weakReference != null && weakReference.get() != null) {
                        mNativeResponse.bindInteractionActivity(weakReference.get());
                    } else {
                        ParamsBuilder builder = new ParamsBuilder();
                        builder.setFooter(StringDecoder.decode(""));
                        builder.setTitle(StringDecoder.decode(""));
                        builder.setDetail(StringDecoder.decode(""));
                        builder.setPlacementId(mBaseAdParameter.placementId);
                        builder.setAdPositionId(mBaseAdParameter.adPositionId);
                        builder.build().send();
                    }
                    // The rendered view is added on both branches, whether or not an activity was
                    // bound.
                    holder.container.addView(expressView, layoutParams);
                }

                @Override
                public void onAdRenderFail(View view, String reason, int errorCode) {
                    notifyAdImpressed(errorCode, StringDecoder.decode("") + reason);
                }
            });
            mNativeResponse.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                @Override
                public void onADPrivacyClick() {

                }

                @Override
                public void onADPermissionShow() {

                }

                @Override
                public void onADPermissionClose() {

                }

                @Override
                public void adDownloadWindowShow() {

                }

                @Override
                public void adDownloadWindowClose() {

                }
            });
            mNativeResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeItemClick(String s) {

                }

                @Override
                public void onDislikeWindowShow() {

                }

                @Override
                public void onDislikeWindowClose() {

                }
            });
            mNativeResponse.render();
        }

        @Override
        public void setContentNative(@Nullable ExpressResponse nativeAd) {
            // Does nothing when nativeAd is null.
            if (nativeAd != null) {
                // A missing category falls back to DEFAULT and is written back below, so after
                // this method adCategory is never null.
                AdCategory category = mBaseAdParameter.adCategory == null ? AdCategory.DEFAULT : mBaseAdParameter.adCategory;
                Builder builder = new Builder(this, mBaseAdParameter);
                builder.withExpressAd(true).withNative(false); // setClickable(false), setAutoPlay(true): the SDK's own view plays and takes the clicks
                mBaseAdParameter.adCategory = category; // setCategory: the request keeps its category
                builder.build();
            }
        }

        @Override
        public void showDislikeDialog() {

        }

    }

}
