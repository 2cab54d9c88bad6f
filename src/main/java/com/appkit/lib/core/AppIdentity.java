package com.appkit.lib.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bramerel.edit.free.CameraApp;

/** The app's own name and icon, as the system knows them. */
public final class AppIdentity {

    public static String getAppName() {
        Context context = CameraApp.appContext;
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static Drawable getAppIcon() {
        Context context = CameraApp.appContext;
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }
}
