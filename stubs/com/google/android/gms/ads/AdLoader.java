package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for Google Mobile Ads' (AdMob's) native ad loader, which no package registry here serves: a load asks the
 * placeholder ad network for its unit and hands the filled ad to the native listener, a failure to the ad listener.
 */
public final class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.nativeListener = nativeListener;
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        PlaceholderAdNetwork.request(PlaceholderShow.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(ad, adListener));
            }

            public void onFailed(int code, String message) {
                if (adListener != null) adListener.onAdFailedToLoad(PlaceholderShow.errorCode(code));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            MobileAds.follow(context);
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeListener, adListener);
        }
    }
}
