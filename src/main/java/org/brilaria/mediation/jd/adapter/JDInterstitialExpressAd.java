package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.core.base.common.ActivityHolder;
import app.ads.core.base.common.AdError;
import app.ads.core.base.common.AdErrorCode;
import app.ads.splash.DisplayUtils;
import app.ad.crawl.base.AdCrawler;
import app.ad.base.AdStatusListener;
import app.ads.core.base.impl.BaseInterstitialAd;
import app.ads.tracking.mediation.AdReportKit.AdCrawlerHelper;
import app.ads.core.style.AdStyle;
import app.ads.core.util.MessageFormatter;

import app.link.route.deeplink.StringDecoder;

@SuppressWarnings("unused")
@SuppressLint("LongLogTag")
public class JDInterstitialExpressAd extends BaseCustomNetWork<AdCrawlerHelper, AdStatusListener> {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public JDStaticInterstitialExpressAd jdStaticInterstitialExpressAd;

    @Override
    public boolean isSupport() {
        boolean result = false;
        try {
            result = Class.forName(StringDecoder.decode("")) != null;
        } catch (Throwable ignore) {
        }
        return result;
    }

    @Override
    public void loadAd(Context context, AdCrawlerHelper crawlerHelper, AdStatusListener adListener) {
        jdStaticInterstitialExpressAd = new JDStaticInterstitialExpressAd(context, crawlerHelper, adListener);
        jdStaticInterstitialExpressAd.load();
    }

    @Override
    public void destroy() {
        if (jdStaticInterstitialExpressAd != null) {
            jdStaticInterstitialExpressAd.destroy();
        }
    }

    @Override
    public String getSourceParseTag() {
        return StringDecoder.decode("");
    }

    @Override
    public String getSourceTag() {
        return StringDecoder.decode("");
    }

    @Override
    public void init(Context applicationContext) {
        super.init(applicationContext);
        JDInitHelper.init(applicationContext);
    }

    public static class JDStaticInterstitialExpressAd extends BaseInterstitialAd<JadInterstitial> {

        public JadInterstitial mJadInterstitial;
        public boolean isAdLoaded;

        public JDStaticInterstitialExpressAd(Context context, AdCrawlerHelper crawlerHelper, AdStatusListener listener) {
            super(context, crawlerHelper, listener);
        }

        private void loadInteractionAd(String slotId) {
            Log.d(TAG, StringDecoder.decode("") + slotId);
            JadPlacementParams jadPlacementParams = new JadPlacementParams.Builder()
                    .setPlacementId(slotId) //传入获得的广告代码位ID
                    .setSize(DisplayUtils.getScreenWidth(mContext), DisplayUtils.getScreenWidth(mContext) * 3.0f / 2.0f).build();

            mJadInterstitial = new JadInterstitial(mContext, jadPlacementParams, new JadListener() {
                @Override
                public void onAdLoadSuccess() {
                    if (mJadInterstitial != null) {
                        String jadExtra = mJadInterstitial.getJadExtra();//请求广告成功后，获取广告jsonString
                    }
                }

                @Override
                public void onAdLoadFailed(int errorCode, String message) {
                    AdErrorCode loadFailed = AdErrorCode.LOAD_FAILED;
                    AdError adError = new AdError(loadFailed.code, loadFailed.message);
                    fail(adError, MessageFormatter.format(sourceTypeTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    isAdLoaded = true;
                    succeed(mJadInterstitial);
                }

                @Override
                public void onAdRenderFailed(int errorCode, String message) {
                    AdError adError = new AdError(AdErrorCode.RENDER_FAILED.code, StringDecoder.decode(""));
                    fail(adError, MessageFormatter.format(sourceTypeTag, StringDecoder.decode("") + errorCode + StringDecoder.decode("") + message + StringDecoder.decode("")));
                }

                @Override
                public void onAdExposure() {
                    notifyAdExposure();
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdDismissed() {
                    notifyAdDismissed();
                }
            });
            mJadInterstitial.loadAd();
        }

        @NonNull
        @Override
        public AdCrawler<?> getAdvertiserCrawler() {
            return new AdvertiserCrawlers.JDInterstitialAdCrawler(() -> Optional.fromNullable(mJadInterstitial));
        }

        @Override
        public boolean isAdLoaded() {
            return isAdLoaded;
        }

        @Override
        public void show() {
            boolean success = false;
            WeakReference<Activity> weakReference = ActivityHolder.getCurrent().getActivity();
            if (weakReference != null && weakReference.get() != null) {
                mJadInterstitial.showInterstitialAd(weakReference.get());
                success = true;
            }
            if (!success) {
                AdErrorCode showFailed = AdErrorCode.SHOW_FAILED;
                AdError adError = new AdError(showFailed.code, showFailed.message);
                fail(adError, adError.message);
            }
        }

        @Override
        public void onHulkAdLoad() {
            if (!JDInitHelper.getInitStatus()) {
                JDInitHelper.init(mContext);
                AdErrorCode notInitialized = AdErrorCode.NOT_INITIALIZED;
                AdError adError = new AdError(notInitialized.code, notInitialized.message);
                fail(adError, adError.message);
                return;
            }
            if (TextUtils.isEmpty(mPlacementId)) {
                AdErrorCode emptyPlacement = AdErrorCode.EMPTY_PLACEMENT;
                AdError adError = new AdError(emptyPlacement.code, emptyPlacement.message);
                fail(adError, adError.message);
                return;
            }
            loadInteractionAd(mPlacementId);
        }

        @Override
        public long getExpiredTime() {
            return DateUtils.MINUTE_IN_MILLIS * 30;
        }

        @Override
        public boolean isExpired() {
            return super.isExpired();
        }

        @Override
        public boolean isVideoType() {
            return false;
        }

        @Override
        public boolean onHulkAdError(AdError error) {
            return false;
        }

        @Override
        public void onHulkAdDestroy() {
            if (mJadInterstitial != null) {
                mJadInterstitial.destroy();
                mJadInterstitial = null;
            }
        }

        @Override
        public AdStyle onHulkAdStyle() {
            return AdStyle.INTERSTITIAL;
        }

        @Override
        public void setContentAd(JadInterstitial ad) {

        }

        @Override
        public BaseInterstitialAd<JadInterstitial> onHulkAdSucceed(JadInterstitial ad) {
            mJadInterstitial = ad;
            return this;
        }
    }
}
