package org.lorvaria.mediation.admob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import ad.view.guard.AdViewHolder;
import ad.view.guard.BaseNativeAdLoader;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.NameValue;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdmobLiteBanner extends BaseCustomNetWork<AdLoadConfig, AdManager> {

  public static final boolean DEBUG = false;

  public static final String TAG = StringDecoder.decode("");

  @Override
  public void init(Context context) {
    super.init(context);
  }

  @Override
  public boolean isSupport() {
    try {
      Class<?> bannerViewClass = Class.forName(
          StringDecoder.decode(""));
      Class<?> sdkClass = Class.forName(
          StringDecoder.decode(""));
      if (bannerViewClass == null || sdkClass == null) {
        return false;
      }
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  @Override
  public void loadAd(Context mContext, AdLoadConfig baseRequest, AdManager baseAdListener) {
    final AdmobBannerAdLoader admobBannerAdLoader = new AdmobBannerAdLoader(mContext, baseRequest,
        baseAdListener, getSourceParseTag());
    admobBannerAdLoader.load();
  }

  @Override
  public void destroy() {
  }

  @Override
  public String getSourceTag() {
    return StringDecoder.decode("");
  }

  @Override
  public String getSourceParseTag() {
    return StringDecoder.decode("");
  }

  public static class AdmobBannerAdLoader extends BaseNativeAdLoader<AdView> {

    public AdView mAdView;

    @Nullable
    public final String sourceTypeTag;
    public boolean isLoadedBannerAd;

    public AdmobStaticBannerAd admobStaticBannerAd;

    public AdmobBannerAdLoader(Context context, AdLoadConfig baseRequest, AdManager baseAdListener,
        @Nullable String sourceTypeTag) {
      super(context, baseRequest, baseAdListener);
      this.sourceTypeTag = sourceTypeTag;
    }

    @Override
    public void onHulkAdLoad() {
      mAdView = new AdView(mContext);
      mAdView.setAdSize(AdSize.BANNER);
      mAdView.setAdUnitId(placementId);

      AdRequest.Builder builder = new AdRequest.Builder();
      mAdView.setAdListener(new AdListener() {
        @Override
        public void onAdClosed() {
          super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int code) {
          super.onAdFailedToLoad(code);
          AdErrorCode errorType;
          switch (code) {
            case 0:
              errorType = AdErrorCode.LOAD_FAILED;
              break;
            case 1:
              errorType = AdErrorCode.REQUEST_ERROR;
              break;
            case 2:
              errorType = AdErrorCode.NETWORK_ERROR;
              break;
            case 3:
              errorType = AdErrorCode.NO_FILL;
              break;
            default:
              errorType = AdErrorCode.LOAD_FAILED;
              break;
          }
          NameValue adError = new NameValue(errorType.errorCode, errorType.errorMessage);
          String errorMessage = StringDecoder.decode("")
              + adError.name
              + StringDecoder.decode("")
              + adError.value
              + StringDecoder.decode("");
          fail(adError, ValidationUtils.format(sourceTypeTag, errorMessage));
        }

        @Override
        public void onAdLeftApplication() {
          super.onAdLeftApplication();
          if (admobStaticBannerAd != null) {
            admobStaticBannerAd.notifyAdClicked();
          }
        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
          if (isLoadedBannerAd) {
            if (mAdView != null) {
              final ViewGroup viewGroup = (ViewGroup) mAdView.getParent();
              if (viewGroup != null) {
                viewGroup.requestLayout();
              }
            }
            return;
          }
          isLoadedBannerAd = true;
          succeed(mAdView);
        }

        @Override
        public void onAdOpened() {
          super.onAdOpened();
          if (admobStaticBannerAd != null) {
            admobStaticBannerAd.notifyAdClicked();
          }
        }
      });
      mAdView.loadAd(builder.build());
    }

    @Override
    public AdStyle onHulkAdStyle() {
      return AdStyle.BANNER;
    }

    @Override
    public void onHulkAdDestroy() {

    }

    @Override
    public boolean onHulkAdError(NameValue adError) {
      return false;
    }

    @Override
    public AbstractNativeAd<AdView> onHulkAdSucceed(AdView creative) {
      admobStaticBannerAd = new AdmobStaticBannerAd(mContext, this, creative);
      return admobStaticBannerAd;
    }
  }

  public static class AdmobStaticBannerAd extends AbstractNativeAd<AdView> {

    public AdView mAdView;

    public ViewGroup container;

    public AdmobStaticBannerAd(Context context, BaseNativeAdLoader<AdView> hulkAdLoader, AdView admobBannerView) {
      super(context, hulkAdLoader, admobBannerView);
      this.mAdView = admobBannerView;
    }

    @Override
    public void onPrepare(AdViewHolder params, @Nullable List<View> prepareViewList) {
      try {
        if (params.container != null && params.container instanceof FrameLayout) {
          container = params.container;
          container.removeAllViews();
          if (container.getChildCount() == 0 && mAdView != null) {
            ViewGroup oldContainer = (ViewGroup) mAdView.getParent();
            if (oldContainer != null) {
              oldContainer.removeAllViews();
            }
            container.addView(mAdView);
          }
        }
      } catch (Exception e) {
      }
    }

    @Override
    public void setContentNative(AdView admobBannerView) {
      Builder builder = new Builder(this, mBaseAdParameter);
      // setAutoClick(true), setShowDislike(false): the build's builder has neither switch; the banner view is the ad
      builder.withBanner(true);
      builder.build();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void clear(View removeView) {
      super.clear(removeView);
      if (removeView != null && removeView instanceof ViewGroup) {
        ((ViewGroup) removeView).removeAllViews();
      } else {
        if (container != null) {
          container.removeAllViews();
        }
      }
    }

    @Override
    public void showDislikeDialog() {

    }
  }
}
