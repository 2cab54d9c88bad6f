/*
 * Starts one ad request for a given style and turns the network's callbacks into calls on the
 * caller's lifecycle listener. loadAd builds a style-specific listener that stores each loaded ad
 * in a single CompositeAd created for this call. It then hands the request and that listener to
 * AppContext.loadAd, which chooses and drives the network. Every success reports the same
 * CompositeAd instance together with the fromCache flag, while every event or failure is passed on
 * as onAdEvent with only the error kept.
 */
package ads.loader.custom;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ad.core.base.AdStateListener;
import ad.core.base.BaseAdSource;
import ad.core.cache.AdLifecycleCallback;
import ad.core.cache.CompositeAd;
import ad.sdk.core.ads.fullscreen.AdBase;
import ad.view.guard.AbstractNativeAd;
import ad.view.guard.AdLoadConfig;
import ad.view.guard.AdManager;
import app.ads.splash.NameValue;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.ads.tracking.type.AdStyle;
import app.model.MediaItem2;
import ads.splash.base.BaseSplashAd;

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
            @NonNull AdLoadConfig requestParams,
            @NonNull AdLifecycleCallback listener) {

        AdStyle adStyle = requestParams.adStyle;
        // One holder per call: every callback of this request writes into it, so a later success
        // replaces the ad in the same slot and the listener always receives this same object.
        CompositeAd result = new CompositeAd();
        AdEventListener callback;
        // 按广告样式选择对应的加载回调
        switch (adStyle) {
            // Native, banner and feed share one native-ad listener; the three full-screen styles
            // each get a state listener that differs only in which CompositeAd slot it fills.
            case NATIVE:
            case BANNER:
            case FEED:
                callback = new AdManager() {
                    @Override
                    public final void onAdLoaded(AbstractNativeAd<?> ad, boolean fromCache) {
                        result.setNativeAd(ad);

                        if (listener != null) {
                            listener.onAdStateChanged(result, fromCache);
                        }
                    }

                    @Override
                    public final void onAdEvent(NameValue error, MediaItem2 extra, boolean fromCache) {
                        if (listener != null) {
                            // Only the error reaches the caller: the extra item becomes null and
                            // fromCache is always reported as false.
                            listener.onAdEvent(error, null, false);
                        }
                    }

                    @Override
                    public final void onAdFailed(NameValue error, AbstractNativeAd<?> extra) {
                        if (listener != null) {
                            // Load failures take the same path as events, so the caller sees both
                            // as onAdEvent and cannot tell them apart by method.
                            listener.onAdEvent(error, null, false);
                        }
                    }
                };
                break;
            case INTERSTITIAL:
                callback = new AdStateListener() {
                    @Override
                    public final void onStateChanged(BaseAdSource ad, boolean fromCache) {
                        // The source must be an AdBase here, or the cast throws ClassCastException
                        // inside the callback.
                        result.setPrimaryAd((AdBase) ad);

                        if (listener != null) {
                            listener.onAdStateChanged(result, fromCache);
                        }
                    }

                    @Override
                    public final void onAdEvent(NameValue error, MediaItem2 extra, boolean fromCache) {
                        if (listener != null) {
                            listener.onAdEvent(error, null, false);
                        }
                    }

                    @Override
                    public final void onAdReady(NameValue error, MediaItem2 extra) {
                        if (listener != null) {
                            // Readiness is forwarded as onAdEvent rather than onAdStateChanged, so
                            // the caller receives the loaded ad only through onStateChanged above.
                            listener.onAdEvent(error, null, false);
                        }
                    }
                };
                break;
            case REWARD:
                callback = new AdStateListener() {
                    @Override
                    public final void onStateChanged(BaseAdSource ad, boolean fromCache) {
                        // Reward ads go into the secondary slot without a cast, so any
                        // BaseAdSource is accepted.
                        result.setSecondaryAd(ad);

                        if (listener != null) {
                            listener.onAdStateChanged(result, fromCache);
                        }
                    }

                    @Override
                    public final void onAdEvent(NameValue error, MediaItem2 extra, boolean fromCache) {
                        if (listener != null) {
                            listener.onAdEvent(error, null, false);
                        }
                    }

                    @Override
                    public final void onAdReady(NameValue error, MediaItem2 extra) {
                        if (listener != null) {
                            listener.onAdEvent(error, null, false);
                        }
                    }
                };
                break;
            case SPLASH:
                callback = new AdStateListener() {
                    @Override
                    public final void onStateChanged(BaseAdSource ad, boolean fromCache) {
                        // Splash sources must be a BaseSplashAd, or the cast throws.
                        result.setSplashAd((BaseSplashAd) ad);

                        if (listener != null) {
                            listener.onAdStateChanged(result, fromCache);
                        }
                    }

                    @Override
                    public final void onAdEvent(NameValue error, MediaItem2 extra, boolean fromCache) {
                        if (listener != null) {
                            listener.onAdEvent(error, null, false);
                        }
                    }

                    @Override
                    public final void onAdReady(NameValue error, MediaItem2 extra) {
                        if (listener != null) {
                            listener.onAdEvent(error, null, false);
                        }
                    }
                };
                break;
            default:
                // Any other style gives a null callback, which is still passed to
                // AppContext.loadAd.
                callback = null;
                break;
        }

        if (listener != null) {
            // Signalled before the load starts, so it comes before every callback, including a
            // NOT_SUPPORT error that AppContext reports synchronously when the network cannot be
            // created.
            listener.onAdStarted(null);
        }

        BaseCustomNetWork helper = null;

        // 加载广告信息
        helper = AppContext.loadAd(context, requestParams, callback);

        // Null when the network class could not be created, is unsupported or switched off, or its
        // load threw; in each of these cases the error has already gone through the callback.
        return helper;
    }

}
