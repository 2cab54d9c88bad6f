package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's banner ad, which no registry serves: a load is answered by the
 * placeholder ad network. The banner view is the app's own drawing of the ad (its native-to-banner listener), else a
 * frame that shows the placeholder once it is in a window; its showing is the exposure, a tap the click.
 */
public class GMBannerAd {
    private final Activity activity;
    private final String adUnitId;
    private PlaceholderAdNetwork.PlaceholderAd ad;
    private GMBannerAdListener listener;
    private GMNativeToBannerListener nativeToBanner;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        PlaceholderAdNetwork.request(GMUnifiedNativeAd.NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd filled) {
                ad = filled;
                callback.onAdLoaded();
            }

            public void onFailed(int code, String message) {
                callback.onAdFailedToLoad(new AdError(code, message));
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return ad == null ? null : new GMAdEcpmInfo("placeholder", ad.unitId, "0");
    }

    public GMAdEcpmInfo getBestEcpm() {
        return getShowEcpm();
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return new ArrayList<>();
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return new ArrayList<>();
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void setNativeToBannerListener(GMNativeToBannerListener listener) {
        this.nativeToBanner = listener;
    }

    public View getBannerView() {
        if (ad == null) return null;
        if (nativeToBanner != null) {
            return nativeToBanner.getGMBannerViewFromNativeAd(new NativeInfo());
        }
        FrameLayout frame = new FrameLayout(activity);
        ad.showWhenAttached(frame, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
                if (listener != null) listener.onAdShow();
            }

            public void onClicked() {
                if (listener != null) listener.onAdClicked();
            }

            public void onSkipped() {
                if (listener != null) listener.onAdClosed();
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
            }
        });
        return frame;
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
    }

    /** The placeholder as a native ad (a large picture) that the app draws in its own banner view. */
    private final class NativeInfo implements GMNativeAdInfo {
        public int getAdImageMode() {
            return 3;
        }

        public int getInteractionType() {
            return 3;
        }

        public String getTitle() {
            return "Ad";
        }

        public String getDescription() {
            return ad.unitId;
        }

        public String getSource() {
            return "";
        }

        public String getIconUrl() {
            return null;
        }

        public String getImageUrl() {
            return null;
        }

        public List<String> getImageList() {
            return Collections.emptyList();
        }

        public String getActionText() {
            return "";
        }

        public boolean hasDislike() {
            return false;
        }

        public GMAdDislike getDislikeDialog(Activity activity) {
            return null;
        }

        public TTNativeAdAppInfo getNativeAdAppInfo() {
            return null;
        }

        public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
            for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
                for (View view : views) {
                    if (view != null) view.setOnClickListener(v -> {
                        if (listener != null) listener.onAdClicked();
                    });
                }
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    container.removeOnAttachStateChangeListener(this);
                    if (listener != null) listener.onAdShow();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
