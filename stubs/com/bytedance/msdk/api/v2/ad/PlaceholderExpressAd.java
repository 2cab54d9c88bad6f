package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in support for the GroMore (bytedance msdk) SDK, which no registry serves: a loaded feed or draw
 * ad from the placeholder ad network; render() hands over a view that shows the placeholder once it is
 * in a window: its showing is the exposure, a tap the click.
 */
public final class PlaceholderExpressAd implements GMNativeAd, GMDrawAd {
    private final Context context;
    private final PlaceholderAdNetwork.PlaceholderAd ad;
    private GMNativeExpressAdListener listener;
    private FrameLayout view;

    public PlaceholderExpressAd(Context context, PlaceholderAdNetwork.PlaceholderAd ad) {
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

    public void setDrawAdListener(GMDrawExpressAdListener listener) {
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
        ad.showWhenAttached(shown, new PlaceholderAdNetwork.ShowCallback() {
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
