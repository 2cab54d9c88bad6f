/*
 * Adapts the Jad splash SDK to the mediation framework's custom network contract. The outer class
 * reports whether the SDK class can be found on the classpath, starts SDK setup through
 * JDInitHelper, and on each loadAd call creates a JDStaticSplashAd and starts it loading. The
 * inner ad checks setup state, the placement id and a live Activity, then builds a JadSplash whose
 * listener turns SDK callbacks into the base class's succeed, fail and notify calls. The rendered
 * view is kept until show attaches it to a container, and destroy releases the SDK object.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ad.core.base.AdStateListener;
import ad.view.guard.AdLoadConfig;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.DisplayUtils;
import app.ads.splash.NameValue;
import ads.splash.base.BaseSplashAd;
import app.ad.crawl.base.AdCrawler;
import app.util.ValidationUtils;
import ads.mediation.core.params.AdStyle;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class JdSplashExpressAd extends BaseCustomNetWork<AdLoadConfig, AdStateListener> {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("KR9VPkMrDmolAQAZURQJ");
    /**
     * Holds the most recent load so that destroy can reach it; it stays null until loadAd runs.
     */
    public JDStaticSplashAd jdStaticSplashAd;

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("Cw5K");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("Cw4=");
    }

    @Override
    public boolean isSupport() {
        // Any Throwable from the reflective lookup, including linkage errors, leaves this false,
        // so a missing or broken SDK reports as unsupported instead of crashing.
        boolean supported = false;
        Class sdkClass = null;
        try {
            sdkClass = Class.forName(StringDecoder.decode("AgVUewcFRFgxQxIOUnsEDBoXJh0NC0o9QysLXQYdDQtKPQ=="));
        } catch (Throwable ignored) {
            ;
        }

        if (sdkClass != null) {
            supported = true;
        }

        return supported;
    }

    @Override
    public void init(Context context) {
        // Base initialisation runs before the SDK helper is started.
        super.init(context);
        JDInitHelper.init(context);
    }

    @Override
    public void loadAd(Context context, AdLoadConfig callback, AdStateListener adapterConfig) {
        jdStaticSplashAd = new JDStaticSplashAd(context, callback, adapterConfig);
        jdStaticSplashAd.load();
    }

    @Override
    public void destroy() {
        if (jdStaticSplashAd != null) {
            jdStaticSplashAd.destroy();
        }
    }

    /**
     * Loaded state lives here: adView and isAdLoad are set only by the render callback, and
     * jadSplash is set per load and cleared on destroy.
     */
    public static class JDStaticSplashAd extends BaseSplashAd<View> {
        public JadSplash jadSplash;
        public View adView;
        public boolean isAdLoad;

        public JDStaticSplashAd(Context context, AdLoadConfig callback, AdStateListener adapterConfig) {
            super(context, callback, adapterConfig);
        }

        @Override
        public void onHulkAdLoad() {
            // The order of checks matters. If setup has not finished, setup is started again for a
            // later request, but this load fails at once with NOT_INITIALIZED. An empty placement
            // id fails next, and only then does the SDK request run.
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                AdErrorCode errorCode = AdErrorCode.NOT_INITIALIZED;
                NameValue error = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(error, error.value);
            } else if (TextUtils.isEmpty(this.mPlacementId)) {
                AdErrorCode errorCode = AdErrorCode.PLACEMENT_EMPTY;
                NameValue error = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(error, error.value);
            } else {
                this.loadSplashAd(this.mPlacementId);
            }
        }

        private void loadSplashAd(String placementId) {
            // The Activity comes from a weak reference on a shared builder; a null reference or a
            // collected Activity both end in the NO_ACTIVITY failure below.
            WeakReference<Activity> activity = app.sdk.core.ads.splash.Builder.getInstance().getActivity();
            if (activity != null && activity.get() != null) {
                JadPlacementParams params = new JadPlacementParams.Builder()
                        .setPlacementId(placementId)
                        .setSize(DisplayUtils.getScreenWidthPixels(this.mContext), this.mContext.getResources().getDisplayMetrics().heightPixels) // getScreenHeight: the screen's height in pixels
                        .setTolerateTime(3.5f)
                        .setSkipTime(5)
                        .setSplashAdClickAreaType(3)
                        .build();


                jadSplash = new JadSplash(this.mContext, params, new JadListener() {
                    @Override
                    public void onAdLoadSuccess() {
                        if (jadSplash.getJadExtra() != null) {
                            jadSplash.getJadExtra().getPrice();
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View view) {
                        // Success is reported only once the SDK has rendered a view, not when the
                        // load callback fires, so isAdLoaded stays false until a displayable view
                        // exists.
                        isAdLoad = true;
                        adView = view;
                        succeed(view);
                    }

                    @Override
                    public void onAdLoadFailed(int code, String message) {
                        AdErrorCode errorCode = AdErrorCode.LOAD_FAILED;
                        NameValue error = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                        // The failure text wraps the SDK's numeric code and message between
                        // decoded separator strings and formats them with sourceTypeTag; the error
                        // code itself is always LOAD_FAILED, whatever the SDK code was.
                        fail(error, ValidationUtils.formatMessage(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(code).append(StringDecoder.decode("TQ==")).append(message).append(StringDecoder.decode("SA==")).toString()));
                    }

                    @Override
                    public void onAdRenderFailed(int code, String message) {
                        AdErrorCode errorCode = AdErrorCode.RENDER_FAILED;
                        NameValue error = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                        fail(error, ValidationUtils.formatMessage(sourceTypeTag, new StringBuilder(StringDecoder.decode("SQ==")).append(code).append(StringDecoder.decode("TQ==")).append(message).append(StringDecoder.decode("SA==")).toString()));
                    }

                    @Override
                    public void onAdDismissed() {
                        notifyAdDismissed(); // notifyAdSkip: a skipped splash is dismissed
                    }

                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdExposure() {
                        notifyAdDisplayed();
                    }
                });
                jadSplash.loadAd();

            } else {
                AdErrorCode errorCode = AdErrorCode.NO_ACTIVITY;
                NameValue error = new NameValue(errorCode.errorCode, errorCode.errorMessage);
                fail(error, error.value);
            }
        }

        @Override
        public boolean onHulkAdError(NameValue hulkError) {
            return false;
        }

        @Override
        public BaseSplashAd<View> onHulkAdSucceed(View adView) {
            return JDStaticSplashAd.this;
        }

        @Override
        public void setContentAd(View adView) {

        }

        @Override
        public long getExpiredTime() {
            // Half of 3600000 ms, so 1800000 ms, which is 30 minutes.
            return 3600000L / 2L;
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.SPLASH;
        }

        public boolean isAllowAddCache() {
            return false;
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            // The lambda reads jadSplash each time it is called rather than capturing it once, so
            // after onHulkAdDestroy clears the field the crawler sees an absent Optional.
            return new AdvertiserCrawlers.JDSplashAdCrawler(() -> Optional.fromNullable(jadSplash));
        }

        @Override
        public void onHulkAdDestroy() {
            if (jadSplash != null) {
                jadSplash.destroy();
                // Clearing the field makes a second destroy call a no-op and keeps later crawler
                // lookups from reaching a destroyed SDK object.
                jadSplash = null;
            }
        }

        @Override
        public void show(ViewGroup viewGroup) {
            if (adView != null) {
                // An Android View can have only one parent, and adding one that is still attached
                // elsewhere throws, so the view is detached first. This allows show to be called
                // again with a different container. When no render has succeeded, nothing is
                // added.
                DisplayUtils.removeFromParent(adView);
                viewGroup.addView(adView);
            }
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoad;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }
    }
}
