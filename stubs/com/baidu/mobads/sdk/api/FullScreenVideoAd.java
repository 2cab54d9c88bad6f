package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Stand-in for the Baidu ads SDK's FullScreenVideoAd, which no package registry serves: a full-screen video from the placeholder ad network (see PlaceholderScreenVideoAd). */
public class FullScreenVideoAd extends PlaceholderScreenVideoAd {
    public FullScreenVideoAd(Context context, String placementId, FullScreenVideoAdListener listener) {
        super(context, placementId, listener);
    }

    public interface FullScreenVideoAdListener extends ScreenVideoAdListener {
    }
}
