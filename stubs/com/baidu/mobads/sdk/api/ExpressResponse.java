package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Baidu ads SDK's express feed ad (ExpressResponse), which no package registry serves:
 * a loaded ad that renders its own view and reports its exposure and clicks.
 */
public interface ExpressResponse {
    void setInteractionListener(ExpressInteractionListener listener);

    void setAdPrivacyListener(ExpressAdDownloadWindowListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    void render();

    int getStyleType();

    void bindInteractionActivity(Activity activity);

    String getECPMLevel();

    void biddingSuccess(String price);

    interface ExpressInteractionListener {
        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);
    }

    interface ExpressAdDownloadWindowListener {
        void onADPrivacyClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }

    interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);

        void onDislikeWindowShow();

        void onDislikeWindowClose();
    }
}
