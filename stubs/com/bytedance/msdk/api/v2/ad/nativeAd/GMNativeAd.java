package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMNativeAd, which no registry serves: a loaded feed ad that renders its own view. */
public interface GMNativeAd {
    GMAdEcpmInfo getShowEcpm();

    void destroy();

    boolean isReady();

    boolean isExpressAd();

    boolean hasDislike();

    void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    void setNativeAdListener(GMNativeAdListener listener);

    void setVideoListener(GMVideoListener listener);

    View getExpressView();

    void render();

    int getInteractionType();

    int getAdImageMode();

    String getIconUrl();

    String getImageUrl();

    String getTitle();

    String getDescription();

    String getSource();

    TTNativeAdAppInfo getNativeAdAppInfo();

    String getActionText();

    List<String> getImageList();

    View getAdLogoView();

    GMAdDislike getDislikeDialog(Activity activity);

    /** Binds a self-rendered ad to the app's views: its exposure once shown, a tap on a click or creative view its click. */
    void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder);

    void resume();
}
