package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adnetwork.PlaceholderAdNetwork;

/**
 * Stand-in for the Baidu ads SDK's feed ad view, which no package registry serves: it shows the loaded
 * placeholder ad; a tap on it goes to the ad's registered listener.
 */
public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(final XAdNativeResponse response) {
        removeAllViews();
        response.ad.show(this, new PlaceholderAdNetwork.ShowCallback() {
            public void onShown() {
            }

            public void onClicked() {
                if (response.listener != null) response.listener.onAdClick();
            }

            public void onSkipped() {
            }

            public void onRewarded() {
            }

            public void onTimeOver() {
            }
        });
    }
}
