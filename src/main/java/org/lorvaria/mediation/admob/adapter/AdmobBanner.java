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

import selvorix.AdError;
import selvorix.AdErrorType;
import selvorix.AdLoader;
import selvorix.AdLog;
import selvorix.AdStyle;
import selvorix.AdWrapper;
import selvorix.BannerListener;
import selvorix.BannerRequest;
import selvorix.PrepareParams;
import app.link.route.deeplink.StringDecoder;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdmobBanner extends BaseCustomNetWork<BannerRequest, BannerListener> {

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
  public void loadAd(Context mContext, BannerRequest baseRequest, BannerListener baseAdListener) {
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

  public static class AdmobBannerAdLoader extends AdLoader<AdView> {

    public AdView mAdView;

    @Nullable
    public final String sourceTypeTag;
    public boolean isLoadedBannerAd;

    public AdmobStaticBannerAd admobStaticBannerAd;

    public AdmobBannerAdLoader(Context context, BannerRequest baseRequest, BannerListener baseAdListener,
        @Nullable String sourceTypeTag) {
      super(context, baseRequest, baseAdListener);
      this.sourceTypeTag = sourceTypeTag;
    }

    @Override
    public void onHulkAdLoad() {
      mAdView = new AdView(mContext);
      mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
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
          AdErrorType errorType;
          switch (code) {
            case 0:
              errorType = AdErrorType.ERROR_0;
              break;
            case 1:
              errorType = AdErrorType.ERROR_1;
              break;
            case 2:
              errorType = AdErrorType.ERROR_2;
              break;
            case 3:
              errorType = AdErrorType.ERROR_3;
              break;
            default:
              errorType = AdErrorType.ERROR_UNKNOWN;
              break;
          }
          AdError adError = new AdError(errorType.code, errorType.message);
          String errorMessage = StringDecoder.decode("")
              + adError.code
              + StringDecoder.decode("")
              + adError.message
              + StringDecoder.decode("");
          fail(adError, AdLog.formatMessage(sourceTypeTag, errorMessage));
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
      return AdStyle.STYLE_1;
    }

    @Override
    public void onHulkAdDestroy() {

    }

    @Override
    public boolean onHulkAdError(AdError adError) {
      return false;
    }

    @Override
    public AdWrapper<AdView> onHulkAdSucceed(AdView creative) {
      admobStaticBannerAd = new AdmobStaticBannerAd(mContext, this, creative);
      return admobStaticBannerAd;
    }
  }

  public static class AdmobStaticBannerAd extends AdWrapper<AdView> {

    public AdView mAdView;
    public ViewGroup container;

    public AdmobStaticBannerAd(Context context, AdLoader<AdView> hulkAdLoader, AdView admobBannerView) {
      super(context, hulkAdLoader, admobBannerView);
      this.mAdView = admobBannerView;
    }

    @Override
    public void onPrepare(PrepareParams params, @Nullable List<View> prepareViewList) {
      try {
        if (params.adContainer != null && params.adContainer instanceof FrameLayout) {
          container = params.adContainer;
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
      builder.setAutoClick(true);
      builder.setShowDislike(false);
      builder.bind();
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
