package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's feed ad loader, which no registry serves: a request is
 * answered by the placeholder ad network (a placeholder ad, an empty answer for no fill, or an error);
 * a rendered ad's view shows the placeholder once it is in a window: its showing is the exposure, a tap the click.
 */
public class GMUnifiedNativeAd {
    /** The placeholder network's id for the GroMore network. */
    public static final int NETWORK_ID = 12;
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.context = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        PlaceholderAdNetwork.request(NETWORK_ID, adUnitId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                callback.onAdLoaded(Collections.<GMNativeAd>singletonList(new PlaceholderNativeAd(context, ad)));
            }

            public void onFailed(int code, String message) {
                if (PlaceholderAdNetwork.answer == PlaceholderAdNetwork.Answer.NO_FILL) {
                    callback.onAdLoaded(Collections.<GMNativeAd>emptyList());
                } else {
                    callback.onAdLoadedFail(new AdError(code, message));
                }
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return new ArrayList<>();
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    private static final class PlaceholderNativeAd implements GMNativeAd {
        private final Context context;
        private final PlaceholderAdNetwork.PlaceholderAd ad;
        private GMNativeExpressAdListener listener;
        private FrameLayout view;

        PlaceholderNativeAd(Context context, PlaceholderAdNetwork.PlaceholderAd ad) {
            this.context = context;
            this.ad = ad;
        }

        public GMAdEcpmInfo getShowEcpm() {
            return new GMAdEcpmInfo("placeholder", ad.unitId, "0");
        }

        public void destroy() {
            listener = null;
        }

        public boolean isReady() {
            return true;
        }

        public boolean hasDislike() {
            return false;
        }

        public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        }

        public void setNativeAdListener(GMNativeExpressAdListener listener) {
            this.listener = listener;
        }

        public void setVideoListener(GMVideoListener listener) {
        }

        public View getExpressView() {
            return view;
        }

        public void render() {
            view = new FrameLayout(context);
            final FrameLayout shown = view;
            shown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    shown.removeOnAttachStateChangeListener(this);
                    ad.show(shown, new PlaceholderAdNetwork.ShowCallback() {
                        public void onShown() {
                            if (listener != null) listener.onAdShow();
                        }

                        public void onClicked() {
                            if (listener != null) listener.onAdClick();
                        }

                        public void onSkipped() {
                        }

                        public void onRewarded() {
                        }

                        public void onTimeOver() {
                        }
                    });
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (listener != null) listener.onRenderSuccess(-1, -2);
        }

        public int getInteractionType() {
            return 3;
        }

        public int getAdImageMode() {
            return 3;
        }

        public String getIconUrl() {
            return "";
        }

        public String getImageUrl() {
            return "";
        }

        public String getTitle() {
            return "Ad";
        }

        public String getDescription() {
            return ad.unitId;
        }
    }
}
