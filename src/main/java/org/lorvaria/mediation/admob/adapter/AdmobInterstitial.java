package org.lorvaria.mediation.admob.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import selvorix.AdError;
import selvorix.AdErrorType;
import selvorix.AdLog;
import selvorix.AdStyle;
import selvorix.InterstitialAdWrapper;
import selvorix.InterstitialListener;
import selvorix.InterstitialRequest;
import selvorix.MetaDataUtil;
import app.link.route.deeplink.StringDecoder;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdmobInterstitial extends BaseCustomNetWork<InterstitialRequest, InterstitialListener> {

  public static final boolean DEBUG = false;
  public static final String TAG = StringDecoder.decode("");
  public AdmobStaticInterstitialAd mAdmobInterstitialAd;

  public static final String APP_ID = StringDecoder.decode(
      "");

  @Override
  public void init(Context context) {
    super.init(context);
    try {
      String appId = MetaDataUtil.getMetaData(context, APP_ID);

      if (!TextUtils.isEmpty(appId)) {
        MobileAds.initialize(context, appId);
      }
    } catch (Exception e) {
    }
  }

  @Override
  public boolean isSupport() {
    try {
      Class<?> interstitialClass = Class.forName(
          StringDecoder.decode(""));
      if (interstitialClass == null) {
        return false;
      }
      return true;
    } catch (Throwable t) {
    }
    return false;
  }

  @Override
  public void loadAd(Context mContext, InterstitialRequest baseRequest,
      InterstitialListener baseAdListener) {
    mAdmobInterstitialAd = new AdmobStaticInterstitialAd(mContext, baseRequest, baseAdListener);
    mAdmobInterstitialAd.load();
  }

  @Override
  public void destroy() {
    if (mAdmobInterstitialAd != null) {
      mAdmobInterstitialAd.destroy();
    }
  }

  @Override
  public String getSourceTag() {
    return StringDecoder.decode("");
  }

  @Override
  public String getSourceParseTag() {
    return StringDecoder.decode("");
  }

  public static class AdmobStaticInterstitialAd extends
      InterstitialAdWrapper<InterstitialAd> {

    public InterstitialAd mInterstitialAd;

    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public AdmobStaticInterstitialAd(Context context, InterstitialRequest baseRequest,
        InterstitialListener baseAdListener) {
      super(context, baseRequest, baseAdListener);
    }

    @Override
    public void onHulkAdLoad() {
      try {
        uiHandler.post(new Runnable() {
          @Override
          public void run() {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(mPlacementId);
            mInterstitialAd.setAdListener(new AdListener() {
              @Override
              public void onAdClosed() {
                notifyAdDismissed();
              }

              @Override
              public void onAdFailedToLoad(int code) {
                AdErrorType errorType;
                switch (code) {
                  case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorType = AdErrorType.ERROR_0;
                    break;
                  case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorType = AdErrorType.ERROR_1;
                    break;
                  case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorType = AdErrorType.ERROR_2;
                    break;
                  case AdRequest.ERROR_CODE_NO_FILL:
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
                notifyAdClicked();
              }

              @Override
              public void onAdLoaded() {
                succeed(mInterstitialAd);
              }

              @Override
              public void onAdOpened() {
                notifyAdDisplayed();
              }
            });
            AdRequest.Builder builder = new AdRequest.Builder();
            mInterstitialAd.loadAd(builder.build());
          }
        });
      } catch (Exception e) {
      }
    }

    @Override
    public AdStyle onHulkAdStyle() {
      return AdStyle.STYLE_3;
    }

    @Override
    public boolean onHulkAdError(AdError adError) {
      return false;
    }

    @Override
    public void onHulkAdDestroy() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public InterstitialAdWrapper<InterstitialAd> onHulkAdSucceed(InterstitialAd content) {
      return this;
    }

    @Override
    public void setContentAd(InterstitialAd content) {

    }

    @Override
    public boolean isAdLoaded() {
      return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    // 展示广告
    @Override
    public void show() {
      try {
        uiHandler.post(new Runnable() {
          @Override
          public void run() {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
              mInterstitialAd.show();
            }
          }
        });
      } catch (Exception e) {
      }
    }
  }
}
