package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Baidu ads SDK's feed and express feed ad loader, which no package registry serves: a request is
 * answered by the placeholder ad network (a placeholder ad, no fill, or an error).
 */
public class BaiduNativeManager {
    /** The placeholder network's id for the Baidu network. */
    public static final int NETWORK_ID = 9;
    private final Context context;
    private final String placementId;

    public BaiduNativeManager(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        PlaceholderAdNetwork.request(NETWORK_ID, placementId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(ad)));
            }

            public void onFailed(int code, String message) {
                if (PlaceholderAdNetwork.answer == PlaceholderAdNetwork.Answer.NO_FILL) {
                    listener.onNoAd(code, message);
                } else {
                    listener.onNativeFail(code, message);
                }
            }
        });
    }

    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        PlaceholderAdNetwork.request(NETWORK_ID, placementId, new PlaceholderAdNetwork.RequestCallback() {
            public void onFilled(PlaceholderAdNetwork.PlaceholderAd ad) {
                listener.onNativeLoad(Collections.<ExpressResponse>singletonList(new XAdExpressResponse(context, ad)));
            }

            public void onFailed(int code, String message) {
                if (PlaceholderAdNetwork.answer == PlaceholderAdNetwork.Answer.NO_FILL) {
                    listener.onNoAd(code, message);
                } else {
                    listener.onNativeFail(code, message);
                }
            }
        });
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
