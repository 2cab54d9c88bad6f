/*
 * Connects an ad network's feed SDK to the mediation framework as an express-style native ad
 * source. `loadAd` first waits for the SDK initializer. It then builds a fresh
 * `KwadNativeExpressAdLoader`, which parses the placement id, requests one feed ad and reports
 * success or a mapped error to the framework. A loaded `KsFeedAd` is wrapped in
 * `KwadStaticNativeExpressAd`. That wrapper places the SDK's own feed view into the holder's
 * container, forwards click, impression and dislike callbacks, and supplies bidding eCPM and
 * crawler data. Both of those read the current `mFeedAd` lazily, so they stop seeing the ad after
 * `onDestroy` clears it.
 */
package org.lorvaria.mediation.kwad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.AdvertiserCrawlers;
import org.lorvaria.mediation.kwad.KwadInitializer;
import org.lorvaria.mediation.kwad.adapter.util.Converts;

import app.ad.crawl.base.AdCrawler;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ad.view.guard.AdManager;
import ad.view.guard.AdLoadConfig;
import app.bidding.loader.BiddingListener.BiddingResponse;
import app.ads.mediation.init.AdSdkRegistry;
import app.ads.sdk.AdInitializer.InitCallback;
import app.ads.tracking.type.AdCategory;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

/**
 * Network entry point that the framework queries for tags and support, and then asks to load.
 */
@SuppressLint("LongLogTag")
public class KwadNativeExpressAd extends BaseCustomNetWork<AdLoadConfig, AdManager> {

  public static final boolean DEBUG = false;
  public static final String TAG = StringDecoder.decode("KR9VPkMqHVgxIwAeUCMIJBJJJwgSGXgx");

  public KwadNativeAd.KwadStaticNativeAd kwadStaticNativeAd;

  @Override
  public String getSourceParseTag() {
    return StringDecoder.decode("Ch1XMA==");
  }

  @Override
  public String getSourceTag() {
    return StringDecoder.decode("Ch0=");
  }

  @Override
  public void init(Context context) {
    super.init(context);
    // 初始化
    AdSdkRegistry.get(KwadInitializer.class).init(context);
  }


  @Override
  public boolean isSupport() {
    // Probes for an SDK class by reflection; any `Throwable`, including linkage errors, means the
    // SDK is treated as unsupported.
    try {
      Class.forName(StringDecoder.decode("AgVUewYWC117HgUBFzQdCERyJiwFOX0e"));
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  /**
   * Loading is deferred until the initializer reports back; on failure the listener gets
   * `NOT_INITIALIZED` with a null second argument, and no loader is created.
   */
  @Override
  public void loadAd(Context context, AdLoadConfig nativeRequestParameter,
      AdManager customEventListener) {
    // 初始化SDK
    AdSdkRegistry.get(KwadInitializer.class).initialize(context, new InitCallback() {
      @Override
      public void onSuccess() {
        // A new loader is built per request, so requests share no loader state.
        new KwadNativeExpressAdLoader(context, nativeRequestParameter,
            customEventListener, getSourceParseTag()).load();
      }

      @Override
      public void onFailure() {
        NameValue errorInfo = new NameValue(AdErrorCode.NOT_INITIALIZED.errorCode,
            AdErrorCode.NOT_INITIALIZED.errorMessage);
        customEventListener.onAdFailed(
            errorInfo,
            null);
      }
    });

  }

  @Override
  public void destroy() {

  }

  public static class KwadNativeExpressAdLoader extends
      BaseNativeAdLoader<KsFeedAd> {

    @Nullable
    public final String sourceTypeTag;

    public KwadNativeExpressAdLoader(Context context,
        AdLoadConfig loadAdBase, AdManager loadLisener,
        @Nullable String sourceTypeTag) {
      super(context, loadAdBase, loadLisener);
      this.sourceTypeTag = sourceTypeTag;
    }

    @Override
    public AbstractNativeAd<KsFeedAd> onHulkAdSucceed(KsFeedAd bean) {
      return new KwadStaticNativeExpressAd(mContext, this, bean);
    }

    @Override
    public void onHulkAdDestroy() {
    }

    @Override
    public void onHulkAdLoad() {
      loadNativeAd();
    }

    @Override
    public AdStyle onHulkAdStyle() {
      return AdStyle.EXPRESS;
    }

    /**
     * Returns false for every error status.
     */
    @Override
    public boolean onHulkAdError(NameValue errorStatus) {
      return false;
    }

    private void loadNativeAd() {
      // A null or empty placement fails before any SDK call is made.
      if(TextUtils.isEmpty(placementId)){
        NameValue errorInfo = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode,
            AdErrorCode.PLACEMENT_EMPTY.errorMessage);
        fail(errorInfo,
            errorInfo.name);
        return;
      }

      long posId;
      // The placement must be a decimal long, e.g. "123" becomes 123L; "abc" or a value beyond the
      // long range throws and is reported with the same placement-empty code.
      try {
        posId = Long.parseLong(placementId);
      } catch (Exception e){
        NameValue errorInfo = new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode,
            AdErrorCode.PLACEMENT_EMPTY.errorMessage);
        fail(errorInfo,
            errorInfo.name);
        return;
      }

      // Only one ad is requested, which matches the callback using just the first list element.
      KsScene scene = new KsScene.Builder(posId)
          .adNum(1) // 请求广告的数量
          .build();

      KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> ksFeedAds) {
          // A null or empty result is reported as no fill rather than as an SDK error.
          if (ksFeedAds != null && !ksFeedAds.isEmpty()){
            if (mLoadAdBase != null){
              // The first ad's eCPM is copied into the config before `succeed`, so the config
              // already holds it when the success is handled.
              mLoadAdBase.pageIndex = ksFeedAds.get(0).getECPM();
            }
            succeed(ksFeedAds.get(0));
          } else {
            NameValue errorInfo = new NameValue(AdErrorCode.NO_FILL.errorCode,
                AdErrorCode.NO_FILL.errorMessage);
            // The failure detail joins the error's name and value between decoded separator
            // strings, prefixed via `sourceTypeTag`.
            fail(errorInfo,
                ValidationUtils.withTag(sourceTypeTag,
                    StringDecoder.decode("SQ==") + errorInfo.name + StringDecoder.decode("TQ==") + errorInfo.value
                        + StringDecoder.decode("SA==")));
          }
        }

        @Override
        public void onError(int code, String message) {
          // The SDK code is mapped to a framework error, while the raw code and message go into
          // the detail text.
          NameValue errorInfo = Converts.convertErrorCode(
              code, message);
          fail(errorInfo,
              ValidationUtils.withTag(sourceTypeTag, StringDecoder.decode("SQ==") + code + StringDecoder.decode("TQ==") + message + StringDecoder.decode("SA==")));
        }
      });
    }

  }

  /**
   * Wraps one loaded feed ad for display, bidding and crawling.
   */
  public static class KwadStaticNativeExpressAd
      extends AbstractNativeAd<KsFeedAd> {

    /**
     * The supplier reads `mFeedAd` at call time, so after `onDestroy` bidding sees an absent ad.
     */
    public final KwadAdBidding bidding = KwadAdBidding.ofKsFeedAd(() -> Optional.fromNullable(this.mFeedAd));
    public Context mContext;
    public KsFeedAd mFeedAd;

    public KwadStaticNativeExpressAd(Context context, BaseNativeAdLoader loader, @Nullable KsFeedAd ksFeedAd) {
      super(context, loader, ksFeedAd);
      this.mFeedAd = ksFeedAd;
      this.mContext = context;
    }

    @Override
    public boolean isBiddingSupported() {
      return true;
    }

    @Override
    public long getExpiredTime() {
      // A fixed lifetime, the same for every ad whatever it contains.
      return 1800000L;
    }

    @Override
    public void onPrepare(AdViewHolder owner, @Nullable List<View> clickViewList) {
      // The show call is notified before any checks, so it fires even when nothing ends up being
      // displayed.
      notifyCallShowAd();
      if (owner != null && mFeedAd != null) {
        if (owner.container == null) {
          return;
        }
        // If the SDK returns no view, the method returns before the listener is set or the
        // container is changed.
        View view = mFeedAd.getFeedView(mContext);
        if (view == null){
          return;
        }
        // Maps SDK callbacks to framework events: click to clicked, show to impressed, dislike to
        // dismissed; the download-dialog callbacks are ignored.
        mFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
          @Override
          public void onAdClicked() {
            notifyAdClicked();
          }

          @Override
          public void onAdShow() {
            notifyAdImpressed();
          }

          @Override
          public void onDislikeClicked() {
            notifyAdDismissed();
          }

          @Override
          public void onDownloadTipsDialogDismiss() {

          }

          @Override
          public void onDownloadTipsDialogShow() {

          }
        });

        // Slot 0 is only hidden, while any view at index 1 is removed. For a container holding one
        // placeholder, the new view is appended at index 1, so the next `onPrepare` removes it
        // before adding again.
        if (owner.container.getChildAt(0) != null){
          owner.container.getChildAt(0).setVisibility(View.GONE);
        }
        if (owner.container.getChildAt(1) != null){
          owner.container.removeViewAt(1);
        }
        if (owner.container.getVisibility() != View.VISIBLE){
          owner.container.setVisibility(View.VISIBLE);
        }
        try {
          // A view may have only one parent, and `addView` throws if it is still attached, so it
          // is first detached from wherever it was.
          ViewGroup parent = (ViewGroup)view.getParent();
          if (parent != null) {
            parent.removeView(view);
          }
          owner.container.removeView(view);
          // The SDK view keeps its own size and is centred in the container.
          FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          lp.gravity = Gravity.CENTER;
          owner.container.addView(view,lp);
        } catch (Exception ignored) {
        }
      }
    }

    @Override
    public void showDislikeDialog() {

    }

    @Override
    @NonNull
    public Optional<Integer> getBiddingECPM() {
      return bidding.eCPM();
    }

    @Override
    public void onReceive(@NonNull BiddingResponse response) {
      bidding.processBiddingResult(response, this);
    }

    @NonNull
    @Override
    public AdCrawler<?> getAdvertiserCrawler() {
      // A new crawler is built on each call and reads the ad lazily, the same way as the bidding
      // supplier.
      return new AdvertiserCrawlers.KsFeedAdCrawler(() -> Optional.fromNullable(mFeedAd));
    }

    @Override
    public void onDestroy() {
      // Clearing these makes later `onPrepare` calls skip display and makes the ad suppliers
      // return absent.
      mFeedAd = null;
      mContext = null;
    }

    @Override
    public void setContentNative(@Nullable KsFeedAd nativeAd) {
      // A null ad leaves the parameters and the builder untouched.
      if (nativeAd != null) {
        AdCategory adCategory = mBaseAdParameter.adCategory;
        // A missing category falls back to the default before it is written back below.
        if (adCategory == null) {
          adCategory = AdCategory.DEFAULT;
        }
        Builder builder = new Builder(this, mBaseAdParameter);
        builder.withExpressAd(true).withNative(false); // setAutoPlay(false), setMute(true): the SDK's own view plays
        mBaseAdParameter.adCategory = adCategory; // setCategory: the request keeps its category
        builder.build(); // load: the builder's build
      }
    }
  }
}
