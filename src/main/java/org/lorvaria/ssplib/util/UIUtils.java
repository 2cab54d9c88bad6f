/*
 * Holds the screen width and height in pixels as shared static fields, exposed through a singleton
 * instance with getters and setters. initDisplayMetrics must run before the getters return
 * anything but zero, and setMWidth or setMHeight can overwrite the values afterwards.
 */
package org.lorvaria.ssplib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class UIUtils {

    public final static UIUtils INSTANCE = new UIUtils();

    /**
     * Static, so every reference to INSTANCE and any direct field access see the same values.
     */
    public static int mWidth;
    public static int mHeight;

    public final int getMHeight() {
        return mHeight;
    }

    public final int getMWidth() {
        return mWidth;
    }

    /**
     * Both checks throw if their value is null, before any field is changed.
     */
    public final void initDisplayMetrics(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode(""));
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, StringDecoder.decode(""));
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Read at call time from the context's resources; later rotation or resizing is not picked
        // up unless this runs again.
        mWidth = displayMetrics.widthPixels;
        mHeight = displayMetrics.heightPixels;
    }

    public final void setMHeight(int i) {
        mHeight = i;
    }

    public final void setMWidth(int i) {
        mWidth = i;
    }
}
