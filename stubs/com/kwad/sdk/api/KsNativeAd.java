package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's self-rendered feed ad (KsNativeAd), which no package registry
 * serves: what the ad shows (the app draws it), its price, and the app's views it reports its showing and clicks on.
 */
public interface KsNativeAd {
    int getECPM();

    void setBidEcpm(int price);

    /** 1: the ad offers an app to download. */
    int getInteractionType();

    /** 1: a video, 2: one picture, 3: a group of pictures. */
    int getMaterialType();

    String getAppName();

    String getAppPackageName();

    String getAppIconUrl();

    String getActionDescription();

    String getAdDescription();

    String getAdSourceLogoUrl(int style);

    List<KsImage> getImageList();

    View getVideoView(Context context, boolean autoPlay);

    void setDownloadListener(KsAppDownloadListener listener);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }
}
