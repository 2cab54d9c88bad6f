package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Baidu ads SDK's feed ad (NativeResponse), which no package registry serves: what a
 * loaded feed ad shows and where its exposure and clicks are reported.
 */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getAdMaterialType();

    boolean isNeedDownloadApp();

    String getECPMLevel();

    void biddingSuccess(String price);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    enum MaterialType {
        NORMAL("normal"),
        VIDEO("video");

        private final String value;

        MaterialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdUnionClick();

        void onAdClick();
    }
}
