/*
 * Adapts the Baidu mobile ads SDK's feed ads to the mediation framework as express native ads.
 * loadAd waits for BaiduInitializer to finish initializing, then builds a
 * BaiduNativeExpressAdLoader that checks for a placement and a live activity and requests feed
 * ads. The loader either reports a mapped error through fail or passes the returned responses to
 * succeedList, and onHulkAdSucceed wraps a response in a BaiduStaticNativeExpressAd. That ad fills
 * the shared ad parameters and takes part in bidding. At show time it places the SDK's
 * FeedNativeView and a close button in the holder's container, and it holds the response and
 * context until onDestroy clears them.
 */
package org.lorvaria.mediation.baidu.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.google.common.base.Optional;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.baidu.AdvertiserCrawlers;
import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.baidu.R;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.splash.DisplayUtils;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AdManager;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.BaseNativeAdLoader;
import app.ad.crawl.base.AdCrawler;
import app.ads.sdk.AdInitializer;
import app.ads.mediation.init.AdSdkRegistry;
import app.util.ValidationUtils;
import ad.view.guard.model.AdAction;
import ad.view.guard.model.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.bidding.loader.BiddingListener;
import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class BaiduNativeExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {
    public final static String TAG = StringDecoder.decode("");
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
        // The parent setup runs first, then the SDK initializer is registered with the context.
        // Loading still waits separately on initialize in loadAd.
        super.init(context);
        AdSdkRegistry.get(BaiduInitializer.class).init(context);
    }

    @Override
    public boolean isSupport() {
        try {
            // Class.forName either returns a class or throws, so this is true exactly when the
            // named SDK class can be loaded. Any Throwable, including a missing-class error, falls
            // through to false.
            if (Class.forName(
                    StringDecoder.decode(
                            "")) != null) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public void loadAd(final Context context, final AdLoadConfig wmNativeRequestParameters,
                       final AdManager customEventNativeListener) {
        // The loader is created only inside onSuccess, so no feed request is issued before the SDK
        // reports it is ready. On failure the listener receives NOT_INITIALIZED with a null second
        // argument, and no loader is ever built.
        AdSdkRegistry.get(BaiduInitializer.class).initialize(context,
                new AdInitializer.InitCallback() {
                    @Override
                    public void onSuccess() {
                        new BaiduNativeExpressAdLoader(context,
                                wmNativeRequestParameters,
                                customEventNativeListener,
                                getSourceParseTag())
                                .load();
                    }

                    @Override
                    public void onFailure() {
                        customEventNativeListener.onAdFailed(new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode,
                                AdErrorCode.NOT_INITIALIZED.errorMessage), null);
                    }
                });
    }

    @Override
    public void destroy() {
    }

    /**
     * Runs one feed request per load. It turns the SDK's listener callbacks into the base loader's
     * fail and succeedList calls, and it builds one express ad per successful response.
     */
    public static class BaiduNativeExpressAdLoader extends BaseNativeAdLoader<NativeResponse> {
        @Nullable
        public final String sourceTypeTag;

        public BaiduNativeExpressAdLoader(final Context context,
                                          final AdLoadConfig wmNativeRequestParameters,
                                          final AdManager customEventNativeListener,
                                          @Nullable final String sourceTypeTag) {
            super(context, wmNativeRequestParameters, customEventNativeListener);
            // The tag is used only as the prefix given to ValidationUtils.formatMessage for
            // failures reported by the feed listener. Placement and activity failures pass the
            // bare status name instead.
            this.sourceTypeTag = sourceTypeTag;
        }

        @Override
        public void onHulkAdLoad() {
            loadNativeAd();
        }

        @Override
        public void onHulkAdDestroy() {
        }

        @Override
        public boolean onHulkAdError(NameValue wmAdapterErrorStatus) {
            return false;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            // Marks every ad from this loader as express, meaning the SDK renders the creative
            // itself rather than the host laying out native assets.
            return AdStyle.EXPRESS;
        }

        @Override
        public AbstractNativeAd<NativeResponse> onHulkAdSucceed(NativeResponse response) {
            BaiduStaticNativeExpressAd baiduStaticNativeAd = new BaiduStaticNativeExpressAd
                    (mContext, this, response);

            // A response that needs an app download is tagged DOWNLOAD and any other response is
            // tagged BROWSE. The same flag later picks the call-to-action text in
            // setContentNative.
            baiduStaticNativeAd
                    .setAdAction(response.isNeedDownloadApp() ? AdAction.DOWNLOAD : AdAction.BROWSE);

            return baiduStaticNativeAd;
        }

        private void loadNativeAd() {
            //空的广告代码ID
            if (TextUtils.isEmpty(placementId)) {
                NameValue wmAdapterErrorStatus = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode,
                        AdErrorCode.PLACEMENT_EMPTY.errorMessage);
                fail(wmAdapterErrorStatus, wmAdapterErrorStatus.name);
                return;
            }

            // Both a missing reference and a reference whose activity has been collected count as
            // no activity. The activity is only checked here and is not passed to the request.
            WeakReference<Activity> activityReference = app.sdk.core.ads.splash.Builder.getInstance()
                    .getActivity();
            if (activityReference == null || activityReference.get() == null) {
                NameValue wmAdapterErrorStatus = new NameValue(AdErrorCode.NO_ACTIVITY.errorCode,
                        AdErrorCode.NO_ACTIVITY.errorMessage);
                fail(wmAdapterErrorStatus, wmAdapterErrorStatus.name);
                return;
            }

            BaiduNativeManager.FeedAdListener downloadListener = new BaiduNativeManager
                    .FeedAdListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    NameValue wmAdapterErrorStatus;
                    // A null list and an empty list are both reported as NO_FILL. Any non-empty
                    // list, even one with a single response, goes to succeedList whole.
                    if (list != null && list.size() > 0) {
                        // the creative's category (video or image) is read from the response by setContentNative
                        succeedList(list);
                    } else {
                        wmAdapterErrorStatus = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                        fail(wmAdapterErrorStatus, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("")
                                + wmAdapterErrorStatus.name + StringDecoder.decode("")
                                + wmAdapterErrorStatus.value + StringDecoder.decode("")));
                    }
                }

                @Override
                public void onNoAd(int errorCode, String message) {
                    // The SDK's errorCode and message reach only the formatted text. The reported
                    // status is always NO_FILL, whatever code arrives.
                    NameValue wmAdapterErrorStatus = new NameValue(AdErrorCode.NO_FILL.errorCode, AdErrorCode.NO_FILL.errorMessage);
                    fail(wmAdapterErrorStatus, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("")
                            + errorCode + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                @Override
                public void onNativeFail(int code, String message) {
                    AdErrorCode errorCode;

                    // Only three SDK codes get their own status, and everything else becomes
                    // LOAD_FAILED. For example, code 1001 yields REQUEST_LIMITED, while an
                    // unlisted code such as 1002 yields LOAD_FAILED.
                    switch (code) {
                        case 0:
                            errorCode = AdErrorCode.NATIVE_FAIL;
                            break;
                        case 1001:
                            errorCode = AdErrorCode.REQUEST_LIMITED;
                            break;
                        case 1040001:
                            errorCode = AdErrorCode.NATIVE_LOAD_ERROR;
                            break;
                        default:
                            errorCode = AdErrorCode.LOAD_FAILED;
                            break;
                    }
                    NameValue wmAdapterErrorStatus = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                    fail(wmAdapterErrorStatus, ValidationUtils.formatMessage(sourceTypeTag, StringDecoder.decode("")
                            + wmAdapterErrorStatus.name + StringDecoder.decode("") + wmAdapterErrorStatus.value
                            + StringDecoder.decode("")));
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

            // A new manager is built on every load from the loader's context and placement.
            // downloadAppConfirmPolicy is the only request option set.
            BaiduNativeManager feedNativeAd = new BaiduNativeManager(mContext, placementId);
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(3)
                    .build();
            feedNativeAd.loadFeedAd(requestParameters, downloadListener);
        }

    }

    /**
     * Wraps one SDK response for the mediation layer. It supplies the metadata, bidding price,
     * expiry, and the view binding used when the ad is shown.
     */
    public static class BaiduStaticNativeExpressAd extends AbstractNativeAd<NativeResponse> {
        public NativeResponse mNativeResponse;
        public Context mContext;
        public final BaiduAdBidding bidding;

        public BaiduStaticNativeExpressAd(Context context,
                                          BaseNativeAdLoader<NativeResponse> baseAdLoader,
                                          @Nullable NativeResponse mNativeResponse) {
            super(context, baseAdLoader, mNativeResponse);
            // The supplier reads the field each time it is called rather than capturing the
            // constructor argument. It therefore works even though the field is assigned on the
            // next line, and after onDestroy it yields an absent value.
            this.bidding = BaiduAdBidding
                    .ofNativeResponse(() -> Optional.fromNullable(this.mNativeResponse));
            this.mNativeResponse = mNativeResponse;
            this.mContext = context;
        }

        @Override
        public void onDestroy() {
            // Clearing these makes a later onPrepare return early and makes suppliers for bidding
            // and crawling see no response.
            mNativeResponse = null;
            mContext = null;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // A fresh crawler is built on each call, and it reads the response lazily through the
            // same field-based supplier.
            return new AdvertiserCrawlers.NativeResponseCrawler(() -> Optional
                    .fromNullable(mNativeResponse));
        }

        @Override
        public void onReceive(@NonNull BiddingListener.BiddingResponse bidResult) {
            this.bidding.processBiddingResult(bidResult, this);
        }

        @Override
        public boolean isBiddingSupported() {
            return true;
        }

        @NonNull
        @Override
        public Optional<Integer> getBiddingECPM() {
            return this.bidding.eCPM();
        }

        @Override
        public long getExpiredTime() {
            // 1,800,000 is 30 minutes when counted in milliseconds.
            return 1800000L;
        }

        @Override
        public void onPrepare(final AdViewHolder nativeStaticViewHolder,
                              @Nullable List<View> mediaView) {
            // The show call is reported before any checks, so it fires even when the holder,
            // container or response is missing and nothing gets displayed.
            notifyCallShowAd();
            if (nativeStaticViewHolder == null || mNativeResponse == null) {
                return;
            }

            if (nativeStaticViewHolder.container == null) {
                return;
            }

            //点击后落地页可显示在锁屏上
            AppActivity.canLpShowWhenLocked(nativeStaticViewHolder.activity);
            // A new SDK view is built for each prepare and bound to the response. The cast
            // requires the response to be an XAdNativeResponse.
            FeedNativeView mFeedNativeView = new FeedNativeView(mContext);
            if (mFeedNativeView.getParent() != null) {
                ((ViewGroup) mFeedNativeView.getParent()).removeView(mFeedNativeView);
            }
            mFeedNativeView.setAdData((XAdNativeResponse) mNativeResponse);

            // The container is reshaped so the first child stays in place but hidden, and any view
            // at index 1, such as one left by an earlier prepare, is removed. After the adds
            // below, the feed view sits at index 1 and the close button at index 2.
            if (nativeStaticViewHolder.container.getChildAt(0) != null) {
                nativeStaticViewHolder.container.getChildAt(0).setVisibility(View.GONE);
            }
            if (nativeStaticViewHolder.container.getChildAt(1) != null) {
                nativeStaticViewHolder.container.removeViewAt(1);
            }
            if (nativeStaticViewHolder.container.getVisibility() != View.VISIBLE) {
                nativeStaticViewHolder.container.setVisibility(View.VISIBLE);
            }

            try {
                nativeStaticViewHolder.container.removeView(mFeedNativeView);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup
                        .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // The ad view wraps its content and is centered in the container, which is assumed
                // to be a FrameLayout given these layout params.
                nativeStaticViewHolder.container.addView(mFeedNativeView, layoutParams);

                // The close button is a 20dp square pinned to the right edge. It is added after
                // the feed view, so it is drawn on top of the feed view.
                FrameLayout.LayoutParams imgParmas = new FrameLayout.LayoutParams(
                        DisplayUtils.dpToPx(mContext, 20.0F),
                        DisplayUtils.dpToPx(mContext, 20.0F)
                );
                imgParmas.gravity = Gravity.RIGHT;
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(imgParmas);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageDrawable(mContext.getResources().getDrawable
                        (R.drawable.hulk_ad_express_close));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing hides the whole container and removes the view at index 1, which
                        // is the feed view added above, and then reports the dismissal.
                        nativeStaticViewHolder.container.setVisibility(View.GONE);
                        try {
                            if (nativeStaticViewHolder.container.getChildAt(1) != null) {
                                nativeStaticViewHolder.container.removeViewAt(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        notifyAdDismissed();
                    }
                });
                nativeStaticViewHolder.container.addView(imageView);
            } catch (Exception e) {
            }

            // The whole container is the only registered click view, and an empty second list is
            // passed alongside it.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(nativeStaticViewHolder.container);

            mNativeResponse.registerViewForInteraction(nativeStaticViewHolder.container,
                    clickViews,
                    new ArrayList<View>(), new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() { //广告展示
                            notifyAdImpressed();
                        }

                        @Override
                        public void onADExposureFailed(int reason) {//失败回调，返回失败原因
                            // An exposure failure is still reported through notifyAdImpressed,
                            // using the overload that carries the SDK's reason code.
                            notifyAdImpressed(reason, StringDecoder.decode(""));
                        }

                        @Override
                        public void onADStatusChanged() { //素材状态变化
                        }

                        @Override
                        public void onAdUnionClick() {//广告联盟点击
                        }

                        @Override
                        public void onAdClick() {//广告点击
                            // Only direct ad clicks are forwarded; union clicks and status changes
                            // are ignored.
                            notifyAdClicked();
                        }
                    });
        }

        @Override
        public void setContentNative(@Nullable NativeResponse response) {
            // A null response leaves the ad parameters untouched.
            if (response == null) {
                return;
            }
            // The category is VIDEO only when the response's material type string equals the SDK's
            // VIDEO value; any other or null type gives IMAGE.
            AdCategory adCategory = NativeResponse.MaterialType.VIDEO.getValue().equals(response.getAdMaterialType())
                    ? AdCategory.VIDEO : AdCategory.IMAGE;
            AbstractNativeAd.Builder builder = new AbstractNativeAd.Builder(this, mBaseAdParameter);
            // This writes directly to the shared parameter object before build, so the change
            // holds even though the builder itself is never told about full screen.
            mBaseAdParameter.isFullScreen = false; // withFullScreen(false): the request keeps it
            builder.withExpressAd(true).withNative(false); // withClickable(true): the SDK's own view takes the clicks
            builder.withAdCategory(adCategory);
            // The call-to-action text follows the same download flag that set the ad action in
            // onHulkAdSucceed.
            builder.withCallToAction(response.isNeedDownloadApp() ? StringDecoder.decode("") : StringDecoder.decode(""));
            builder.withIconImageUrl(response.getIconUrl());
            builder.withMainImageUrl(response.getImageUrl());
            builder.withTitle(response.getTitle());
            builder.withText(response.getDesc());
            builder.build();
        }

        @Override
        public void showDislikeDialog() {
        }
    }
}
