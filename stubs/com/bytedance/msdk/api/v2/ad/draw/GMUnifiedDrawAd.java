package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.PlaceholderExpressAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.ArrayList;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the GroMore (bytedance msdk) SDK's draw ad loader, which no registry serves: a request is
 * answered by the placeholder ad network (a placeholder ad, an empty answer for no fill, or an error).
 */
public class GMUnifiedDrawAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedDrawAd(Activity activity, String adUnitId) {
        this.context = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotDraw slot, final GMDrawAdLoadCallback callback) {
        PlaceholderAdNetwork.<GMDrawAd>requestList(GMUnifiedNativeAd.NETWORK_ID, adUnitId, ad -> new PlaceholderExpressAd(context, ad), callback::onAdLoadSuccess,
                (code, message) -> callback.onAdLoadFail(new AdError(code, message)));
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return new ArrayList<>();
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }
}
