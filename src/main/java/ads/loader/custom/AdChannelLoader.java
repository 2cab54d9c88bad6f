package ads.loader.custom;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.loader.core.api.channel.ChannelAdResult;
import ads.loader.core.api.channel.ChannelLoadListener;
import ads.loader.core.api.error.AdError;
import ads.loader.core.api.interstitial.InterstitialAd;
import ads.loader.core.api.interstitial.InterstitialLoadListener;
import ads.loader.core.api.nativead.NativeAd;
import ads.loader.core.api.nativead.NativeLoadListener;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import ads.loader.core.api.reward.RewardAd;
import ads.loader.core.api.reward.RewardLoadListener;
import ads.loader.core.api.splash.SplashAd;
import ads.loader.core.api.splash.SplashLoadListener;
import ads.loader.core.common.model.ErrorExtra;
import ads.loader.core.style.AdStyle;

import app.link.route.deeplink.StringDecoder;

/**
 * 广告加载管理
 */
@SuppressLint("LongLogTag")
public class AdChannelLoader {

    static {
        StringDecoder.decode("KR9VPkMiH0ohAgwvTzADFShLPAkGDw==");
    }

    /**
     * 加载广告数据
     *
     * @param requestParams 广告请求相关参数
     * @param listener      请求回调
     * @return BaseCustomNetWork
     */
    public static BaseCustomNetWork loadAd(
            @NonNull Context context,
            @NonNull AdRequestParams requestParams,
            @NonNull ChannelLoadListener listener) {

        AdStyle adStyle = requestParams.adStyle;
        ChannelAdResult result = new ChannelAdResult();
        AdEventListener callback;
        // 按广告样式选择对应的加载回调
        switch (adStyle) {
            case NATIVE:
            case BANNER:
            case FEED:
                callback = new NativeLoadListener() {
                    @Override
                    public final void onNativeLoaded(NativeAd ad, boolean fromCache) {
                        result.setNativeAd(ad);

                        if (listener != null) {
                            listener.onLoaded(result, fromCache);
                        }
                    }

                    @Override
                    public final void onError(AdError error, ErrorExtra extra, boolean fromCache) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }

                    @Override
                    public final void onLoadFailed(AdError error, ErrorExtra extra) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }
                };
                break;
            case INTERSTITIAL:
                callback = new InterstitialLoadListener() {
                    @Override
                    public final void onInterstitialLoaded(InterstitialAd ad, boolean fromCache) {
                        result.setInterstitialAd(ad);

                        if (listener != null) {
                            listener.onLoaded(result, fromCache);
                        }
                    }

                    @Override
                    public final void onError(AdError error, ErrorExtra extra, boolean fromCache) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }

                    @Override
                    public final void onLoadFailed(AdError error, ErrorExtra extra) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }
                };
                break;
            case REWARD:
                callback = new RewardLoadListener() {
                    @Override
                    public final void onRewardLoaded(RewardAd ad, boolean fromCache) {
                        result.setRewardAd(ad);

                        if (listener != null) {
                            listener.onLoaded(result, fromCache);
                        }
                    }

                    @Override
                    public final void onError(AdError error, ErrorExtra extra, boolean fromCache) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }

                    @Override
                    public final void onLoadFailed(AdError error, ErrorExtra extra) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }
                };
                break;
            case SPLASH:
                callback = new SplashLoadListener() {
                    @Override
                    public final void onSplashLoaded(SplashAd ad, boolean fromCache) {
                        result.setSplashAd(ad);

                        if (listener != null) {
                            listener.onLoaded(result, fromCache);
                        }
                    }

                    @Override
                    public final void onError(AdError error, ErrorExtra extra, boolean fromCache) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }

                    @Override
                    public final void onLoadFailed(AdError error, ErrorExtra extra) {
                        if (listener != null) {
                            listener.onError(error, null, false);
                        }
                    }
                };
                break;
            default:
                callback = null;
                break;
        }

        if (listener != null) {
            listener.onStart(null);
        }

        BaseCustomNetWork helper = null;

        // 加载广告信息
        helper = AppContext.loadAd(context, requestParams, callback);

        return helper;
    }

}
