package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.PlaceholderExpressAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's feed ad loader, which no registry serves: a request is
 * answered by the placeholder ad network (a placeholder ad, an empty answer for no fill, or an error).
 */
public class GMUnifiedNativeAd {
    /** The placeholder network's id for the GroMore network. */
    public static final int NETWORK_ID = 12;
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        PlaceholderAdNetwork.<GMNativeAd>requestList(NETWORK_ID, adUnitId, ad -> new PlaceholderExpressAd(context, ad, slot.adStyleType != 2), callback::onAdLoaded,
                (code, message) -> callback.onAdLoadedFail(new AdError(code, message)));
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return new ArrayList<>();
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public void destroy() {
    }
}
