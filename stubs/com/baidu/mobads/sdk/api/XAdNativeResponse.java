package com.baidu.mobads.sdk.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Baidu ads SDK's loaded feed ad, which no package registry serves: a placeholder ad
 * from the placeholder ad network, shown by FeedNativeView; it reports its exposure once its view is
 * registered and each tap on a registered click view.
 */
public class XAdNativeResponse implements NativeResponse {
    final PlaceholderAdNetwork.PlaceholderAd ad;
    AdInteractionListener listener;

    XAdNativeResponse(PlaceholderAdNetwork.PlaceholderAd ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return ad.unitId;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public String getAdMaterialType() {
        return MaterialType.NORMAL.getValue();
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
        // no network to tell the winning price here
    }

    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (container instanceof ViewGroup && container.isAttachedToWindow()) {
            listener.onADExposed();
        } else {
            listener.onADExposureFailed(1);
        }
    }
}
