package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAd;
import com.bytedance.msdk.api.v2.ad.draw.GMDrawAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.Collections;
import java.util.List;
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
    private GMNativeAdListener listener;
    private FrameLayout view;
    private final boolean express;

    public PlaceholderExpressAd(Context context, PlaceholderAdNetwork.PlaceholderAd ad) {
        this(context, ad, true);
    }

    /** [express] false: a self-rendered ad, which the app draws in its own views (registerView). */
    public PlaceholderExpressAd(Context context, PlaceholderAdNetwork.PlaceholderAd ad, boolean express) {
        this.context = context;
        this.ad = ad;
        this.express = express;
    }

    public boolean isExpressAd() {
        return express;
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

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void setDrawAdListener(GMDrawAdListener listener) {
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
        if (listener instanceof GMNativeExpressAdListener) ((GMNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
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

    public String getSource() {
        return "";
    }

    /** A placeholder ad offers no app to download. */
    public TTNativeAdAppInfo getNativeAdAppInfo() {
        return null;
    }

    public String getActionText() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public View getAdLogoView() {
        return null;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        for (List<View> views : java.util.Arrays.asList(clickViews, creativeViews)) {
            for (View view : views) {
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onAdClick();
                });
            }
        }
        if (container.isAttachedToWindow()) {
            if (listener != null) listener.onAdShow();
            return;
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

    public void resume() {
    }
}
