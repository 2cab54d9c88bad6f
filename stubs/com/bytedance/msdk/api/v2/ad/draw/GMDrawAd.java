package com.bytedance.msdk.api.v2.ad.draw;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMDrawAd, which no registry serves: a loaded draw (full-screen feed) ad that renders its own view. */
public interface GMDrawAd {
    GMAdEcpmInfo getShowEcpm();

    void destroy();

    boolean isReady();

    boolean hasDislike();

    void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    void setDrawAdListener(GMDrawExpressAdListener listener);

    void setVideoListener(GMVideoListener listener);

    View getExpressView();

    void render();

    int getInteractionType();

    int getAdImageMode();

    String getIconUrl();

    String getImageUrl();

    String getTitle();

    String getDescription();
}
