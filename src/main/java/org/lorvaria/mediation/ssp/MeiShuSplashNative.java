/*
 * Connects an SSP native ad source to the mediation framework as a custom network. loadAd creates
 * an SspNativeBannerLoader, and its onHulkAdLoad builds an SspNativeAdLoader for the placement,
 * optionally with a price string taken from TextConfig. A load result goes to the base loader's
 * succeed or fail. onHulkAdSucceed wraps a loaded ISspNativeAd in a MeiShuNativeAd, which draws
 * the main image into the holder's container, passes click and impression events back to the
 * framework, and reports an eCPM through MeiShuAdBidding. The loader keeps the wrapper so that
 * destroying the loader also clears its image views.
 */
package org.lorvaria.mediation.ssp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.ssp.init.MeiShuInit;
import org.lorvaria.ssplib.INativeAdEventListener;
import org.lorvaria.ssplib.INativeAdLoadListener;
import org.lorvaria.ssplib.ISspNativeAd;
import org.lorvaria.ssplib.SspNativeAdLoader;

import ad.view.guard.AdLoadConfig;
import app.ads.splash.NameValue;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdViewHolder;
import ad.view.guard.AdManager;
import ad.view.guard.BaseNativeAdLoader;
import ads.mediation.core.base.common.AdErrorCode;
import app.bidding.loader.BiddingListener.BiddingResponse;
import app.settings.TextConfig;
import app.ads.core.media.image.ImageLoader;
import ads.mediation.core.params.AdStyle;
import app.util.ValidationUtils;
import config.text.core.strings.StringCipher;

public class MeiShuSplashNative extends BaseCustomNetWork<AdLoadConfig, AdManager> {
  public static final String TAG =
      StringCipher.decrypt(
          "");
  /**
   * This is a static flag shared by every instance and nested class, and it gates all the Log
   * output in this file.
   */
  public static boolean DEBUG = false;
  public SspNativeBannerLoader mLoader;

  @Override
  public String getSourceParseTag() {
    return StringCipher.decrypt("");
  }

  @Override
  public String getSourceTag() {
    return StringCipher.decrypt("");
  }

  @Override
  public void init(Context context) {
    super.init(context);
    // 初始化
    MeiShuInit.getInstance(context).initSsp();
  }

  @Override
  public boolean isSupport() {
    if (DEBUG) Log.d(TAG,
            StringCipher.decrypt(""));
    // Support is decided by whether Class.forName resolves the class. Any Throwable, including
    // linkage errors, is caught and gives false.
    try {
      // Supported only if the class below can be loaded
      Class<?> cls =
          Class.forName(
              StringCipher.decrypt(
                  ""));
      if (DEBUG) Log.d(TAG, StringCipher.decrypt("") + String.valueOf(cls));
      if (cls != null) return true;
    } catch (Throwable e) {
      if (DEBUG)
          Log.e(
              TAG,
              StringCipher.decrypt(
                  ""),
              e);
      return false;
    }
    return false;
  }

  @Override
  public void loadAd(Context context, AdLoadConfig placeholder, AdManager networkResponse) {
    // Each call replaces mLoader, so only the most recent loader is kept. The parse tag is passed
    // along so that failure messages can be formatted with it.
    mLoader = new SspNativeBannerLoader(context, placeholder, networkResponse, getSourceParseTag());
    mLoader.load();
  }

  @Override
  public void destroy() {}

  public static class SspNativeBannerLoader extends BaseNativeAdLoader<ISspNativeAd> {
    public MeiShuNativeAd meiShuNativeAd;
    public SspNativeAdLoader mLoader;
    public Context mContext;
    @Nullable public final String sourceTypeTag;

    public SspNativeBannerLoader(
        Context context,
        AdLoadConfig placeholder,
        AdManager networkResponse,
        @Nullable String sourceTypeTag) {
      super(context, placeholder, networkResponse);
      this.mContext = context;
      this.sourceTypeTag = sourceTypeTag;
    }

    /**
     * Starts the SSP load and forwards the result to succeed or fail.
     */
    private void loadNativeAd() {
      // This needs mLoader to have been assigned by onHulkAdLoad first. Each callback hands its
      // outcome to the base loader's succeed or fail.
      mLoader.load(
          new INativeAdLoadListener() {
            @Override
            public void loadSuccess(@NonNull ISspNativeAd iSspNativeAd) {
              if (DEBUG) {
                Log.d(
                    TAG,
                    StringCipher.decrypt(
                        ""));
              }
              succeed(iSspNativeAd);
            }

            @Override
            public void loadFail(String message, int firstErrorCode) {
              if (DEBUG) {
                Log.d(
                    TAG,
                    StringCipher.decrypt(
                            "")
                        + message
                        + StringCipher.decrypt(
                            "")
                        + firstErrorCode);
              }
              // The framework error code is worked out from both the SSP numeric code and its
              // message. The detail text formats sourceTypeTag together with that code and
              // message.
              fail(
                  MeiShuInit.getErrorCode(firstErrorCode, message),
                  ValidationUtils.format(
                      sourceTypeTag,
                      StringCipher.decrypt(
                              "")
                          + firstErrorCode
                          + StringCipher.decrypt(
                              "")
                          + message
                          + StringCipher.decrypt(
                              "")));
            }
          });
    }

    @Override
    public void onHulkAdDestroy() {
      // A failed or pending load never sets meiShuNativeAd, so destroy can run while it is still
      // null.
      if (meiShuNativeAd != null) {
        meiShuNativeAd.onDestroy();
      }
    }

    @Override
    public void onHulkAdLoad() {
      // A missing placement fails straight away with PLACEMENT_EMPTY and uses its name as the
      // message. No SSP loader is created in this case.
      if (TextUtils.isEmpty(placementId)) {
        NameValue error =
            new NameValue(AdErrorCode.PLACEMENT_EMPTY.errorCode, AdErrorCode.PLACEMENT_EMPTY.errorMessage);
        fail(error, error.name);
        return;
      }
      // The text stored under placementId becomes the loader's fourth argument. When it is null or
      // empty, "" is passed instead, and that is the only difference between the two branches.
      String ecpmStr = TextConfig.getInstance(mContext).getText(placementId);
      if (TextUtils.isEmpty(ecpmStr)) {
        if (DEBUG)
          Log.d(
              TAG,
              StringCipher.decrypt(
                  ""));
        mLoader = new SspNativeAdLoader(mContext, mAdPositionId, placementId, "", true);
      } else {
        if (DEBUG)
          Log.d(
              TAG,
              StringCipher.decrypt(
                  ""));
        mLoader =
            new SspNativeAdLoader(mContext, mAdPositionId, placementId, ecpmStr, true);
      }
      loadNativeAd();
    }

    @Override
    public AdStyle onHulkAdStyle() {
      return AdStyle.NATIVE;
    }

    @Override
    public boolean onHulkAdError(NameValue error) {
      return false;
    }

    @Override
    public AbstractNativeAd<ISspNativeAd> onHulkAdSucceed(ISspNativeAd nativeAd) {
      // The SSP ad's expiry is copied onto mLoadAdBase before the ad is wrapped.
      mLoadAdBase.expireTime = nativeAd.getExpireTimeMills();
      // The wrapper is kept so that onHulkAdDestroy can release its views.
      meiShuNativeAd = new MeiShuNativeAd(mContext, this, nativeAd);
      return meiShuNativeAd;
    }
  }

  public static class MeiShuNativeAd extends AbstractNativeAd<ISspNativeAd> {

    public Context mContext;
    public ISspNativeAd mAdOrder;
    public ImageView mBannerView;
    public ImageView mAdIconView;
    /**
     * The supplier reads mAdOrder lazily. This matters because field initializers run before the
     * constructor body assigns mAdOrder. If mAdOrder is null, MeiShuAdBidding sees an absent
     * Optional.
     */
    public final MeiShuAdBidding bidding =
        MeiShuAdBidding.of(
            () -> Optional.fromNullable(mAdOrder),
            new MeiShuAdBidding.Logger(
                StringCipher.decrypt(
                    "")));

    public MeiShuNativeAd(
        Context context, BaseNativeAdLoader<ISspNativeAd> loader, ISspNativeAd ad) {
      super(context, loader, ad);
      mAdOrder = ad;
      this.mContext = context;
    }

    @Override
    public boolean isBiddingSupported() {
      return true;
    }

    @Override
    public long getExpiredTime() {
      return 0;
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
      return bidding.eCPM();
    }

    @Override
    public void onReceive(@NonNull BiddingResponse response) {
      // The bidding helper is given this wrapper along with the response, so it can act on the ad
      // for a win or a loss.
      bidding.processBiddingResult(response, this);
    }

    @Override
    public void onDestroy() {
      // Each view is set to null after it is cleared, so a second onDestroy does nothing.
      if (mBannerView != null) {
        ImageLoader.clear(mContext, mBannerView);
        mBannerView = null;
      }
      if (mAdIconView != null) {
        ImageLoader.clear(mContext, mAdIconView);
        mAdIconView = null;
      }
    }

    @Override
    public void setContentNative(@Nullable ISspNativeAd nativeAd) {
      // Only the native flag and the main image URL are put into the builder.
      Builder nativeAdBuilder = new Builder(this, mBaseAdParameter);
      nativeAdBuilder.withNative(true);
      nativeAdBuilder.withMainImageUrl(nativeAd.getAdMainImageUrl());
      nativeAdBuilder.build();
    }

    @Override
    public void onPrepare(AdViewHolder holder, @Nullable List<View> clickViewList) {
      // The show call is reported before the null guards run, so it is counted even when nothing
      // gets rendered.
      notifyCallShowAd();
      if (holder == null) return;
      if (mAdOrder == null) return;
      if (holder.container == null) return;

      // The caller's list is copied, so adding the banner view later does not change it.
      List<View> clickViews = new ArrayList<>();
      if (clickViewList != null) {
        clickViews.addAll(clickViewList);
      }

      // 创建广告view，加入到adContainer中，并进行必要的点击绑定。
      if (holder.container.getChildAt(0) != null) {
        holder.container.getChildAt(0).setVisibility(View.GONE);
      }
      if (holder.container.getChildAt(1) != null) {
        holder.container.removeViewAt(1);
      }

      if (holder.container.getVisibility() != View.VISIBLE) {
        holder.container.setVisibility(View.VISIBLE);
      }

      // Any rendering exception is swallowed, so the listener and the bind below still run even
      // when no banner was added.
      try {
        String imageUrl = mAdOrder.getAdMainImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
          mBannerView = new ImageView(mContext);
          mBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          mBannerView.setLayoutParams(
              new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          holder.container.removeView(mBannerView);
          holder.container.addView(mBannerView);
          // Loading is gated on the base class's getMainImageUrl, but the image actually loaded is
          // the SSP ad's own main image URL.
          final String url = getMainImageUrl();
          if (url != null) {
            ImageLoader.load(mContext, mAdOrder.getAdMainImageUrl(), mBannerView);
          }
          // The banner becomes clickable together with any views the caller supplied.
          clickViews.add(mBannerView);
        }
      } catch (Exception e) {
        if (DEBUG) {
          Log.d(
              TAG, StringCipher.decrypt("") + e.toString());
          e.printStackTrace();
        }
      }
      // Both SSP callbacks are forwarded to the base class notifications. For impressions, the
      // notification runs before the debug log.
      mAdOrder.setAdEventListener(
          new INativeAdEventListener() {
            @Override
            public void onClick() {
              if (DEBUG) {
                Log.d(TAG, StringCipher.decrypt(""));
              }
              notifyAdClicked();
            }

            @Override
            public void onImpression() {
              notifyAdImpressed();
              if (DEBUG) {
                Log.d(
                    TAG,
                    StringCipher.decrypt(
                        ""));
              }
            }
          });
      // The SSP ad is bound to the container, the holder's activity, and the combined click views.
      mAdOrder.bind(holder.container, holder.activity, clickViews);
    }

    @Override
    public void showDislikeDialog() {}
  }
}
