package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: a loaded feed ad.
 * Registering its views reports it visible; a click on a click view or a close view reports that. */
public class JadNativeAd {
    private final List<JadMaterialData> dataList;
    private final JadExtra extra = new JadExtra();

    public JadNativeAd(List<JadMaterialData> dataList) {
        this.dataList = dataList;
    }

    public List<JadMaterialData> getDataList() {
        return dataList;
    }

    public JadExtra getJadExtra() {
        return extra;
    }

    /** The ad mark; none here. */
    public static Bitmap getLogo() {
        return null;
    }

    public void registerNativeView(Activity activity, ViewGroup adView, List<View> clickViews,
                                   List<View> closeViews, JadNativeAdInteractionListener listener) {
        for (View v : clickViews) {
            if (v != null) {
                v.setOnClickListener(view -> listener.nativeAdDidClick(this, view));
            }
        }
        for (View v : closeViews) {
            if (v != null) {
                v.setOnClickListener(view -> listener.nativeAdDidClose(this, view));
            }
        }
        listener.nativeAdBecomeVisible(this);
    }

    /** Stand-in for the SDK's bidding extra of an ad: no price is known. */
    public static class JadExtra {
        public int getPrice() {
            return 0;
        }
    }
}
