package org.lorvaria.ssplib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A loaded native ad of the ad library, shown by the app in its own views. */
public interface ISspNativeAd extends Bidder {
    long getExpireTimeMills();

    String getAdMainImageUrl();

    void setAdEventListener(INativeAdEventListener listener);

    void bind(ViewGroup container, Activity activity, List<View> clickViews);
}
