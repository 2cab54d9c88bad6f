/*
 * Scales a view uniformly by setting the same factor on both its X and Y axes.
 */
package app.camera.element.panel;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * 视图缩放
 */
public final class ViewScaleKt {
    public static final void setScale(View view, float scale) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
