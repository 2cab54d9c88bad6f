package com.ads.core.base.cache;

import android.content.Context;

import app.ads.tracking.type.AdStyle;

/**
 * The strategy keys the app used last, kept in shared preferences: by placement (type) in the named file,
 * and by request style. "" when none is kept.
 */
public final class CampaignPrefs {

    public static String get(Context context, String name, String type) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(type, "");
    }

    public static String fetch(Context context, AdStyle style) {
        return get(context, CampaignPrefs.class.getName(), style.name());
    }
}
