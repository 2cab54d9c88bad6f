package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Pangolin (openadsdk) SDK's ad loader, which no registry serves: a request is answered by the
 * placeholder ad network (a placeholder ad, an empty list for no fill, or an error).
 */
public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        PlaceholderAdNetwork.<TTDrawFeedAd>requestList(TTAdSdk.NETWORK_ID, slot.codeId, ad -> new PlaceholderTTAd(context, ad),
                listener::onDrawFeedAdLoad, listener::onError);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        PlaceholderAdNetwork.<TTNativeExpressAd>requestList(TTAdSdk.NETWORK_ID, slot.codeId, ad -> new PlaceholderTTAd(context, ad),
                listener::onNativeExpressAdLoad, listener::onError);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        PlaceholderAdNetwork.<TTFeedAd>requestList(TTAdSdk.NETWORK_ID, slot.codeId, ad -> new PlaceholderTTAd(context, ad),
                listener::onFeedAdLoad, listener::onError);
    }
}
