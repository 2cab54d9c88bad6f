package org.lorvaria.mediation.admob.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import ad.core.base.AdStateListener;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import ads.mediation.core.params.AdStyle;
import app.ads.splash.MetaDataReader;
import app.ads.splash.NameValue;
import app.util.ValidationUtils;
import app.link.route.deeplink.StringDecoder;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

public class AdmobInterstitial extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {

  public static final boolean DEBUG = false;
  public static final String TAG = StringDecoder.decode("");
  public AdmobStaticInterstitialAd mAdmobInterstitialAd;

  public static final String APP_ID = StringDecoder.decode(
      "");

  @Override
  public void init(Context context) {
    super.init(context);
    try {
      String appId = MetaDataReader.getMetaData(context, APP_ID);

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
  public void loadAd(Context mContext, AdLoadConfig baseRequest,
      AdStateListener baseAdListener) {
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
      AdBase<InterstitialAd> {

    public InterstitialAd mInterstitialAd;

    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public AdmobStaticInterstitialAd(Context context, AdLoadConfig baseRequest,
        AdStateListener baseAdListener) {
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
                AdErrorCode errorType;
                switch (code) {
                  case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    errorType = AdErrorCode.LOAD_FAILED;
                    break;
                  case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    errorType = AdErrorCode.REQUEST_ERROR;
                    break;
                  case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    errorType = AdErrorCode.NETWORK_ERROR;
                    break;
                  case AdRequest.ERROR_CODE_NO_FILL:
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
      return AdStyle.INTERSTITIAL;
    }

    @Override
    public boolean onHulkAdError(NameValue adError) {
      return false;
    }

    @Override
    public void onHulkAdDestroy() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public AdBase<InterstitialAd> onHulkAdSucceed(InterstitialAd content) {
      return this;
    }

    /** The interstitial's base of another version answered this for its adapters: no video events are wired here. */
    @Override
    public boolean isVideoType() {
      return false;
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
