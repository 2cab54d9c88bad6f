package org.lorvaria.ssplib;

import android.content.Context;

/** Counts the clicks on each ad placement, kept in the ad library's preferences. */
public final class SspNewClickProp {
    private static final String KEY_PREFIX = "click_count_";

    private SspNewClickProp() {
    }

    public static void onAdClicked(String placementId) {
        Context context = SspSdk.Companion.getContext();
        SspSharePref.Companion.putLong(context, KEY_PREFIX + placementId, getClickCount(placementId) + 1);
    }

    public static long getClickCount(String placementId) {
        Context context = SspSdk.Companion.getContext();
        return SspSharePref.Companion.getLong(context, KEY_PREFIX + placementId, 0L);
    }
}
