/*
 * Singleton no-argument function that returns the current screen width and height as an android
 * Size, reading ScreenUtils again on every call.
 */
package app.camera.view;

import android.util.Size;

import kotlin.jvm.internal.Lambda;

import app.core.ui.util.display.ScreenUtils;

import kotlin.jvm.functions.Function0;

public final class AdHelperKt extends Lambda<Size> implements Function0<Size> {
    public static final AdHelperKt INSTANCE = new AdHelperKt();

    public AdHelperKt() {
        super(0);
    }

    @Override
    public final Size invoke() {
        return new Size(ScreenUtils.getScreenSize().x, ScreenUtils.getScreenSize().y);
    }
}
