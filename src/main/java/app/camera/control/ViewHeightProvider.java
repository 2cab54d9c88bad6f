/*
 * Computes the height left for a GridOverlayView by taking its display height from
 * GridOverlayView.getDisplaySize and subtracting BottomBarHeight.getHeight(). It exposes this as
 * an untyped Kotlin Function0 whose invoke boxes the int.
 */
package app.camera.control;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import sugar.GridOverlayView;

import app.camera.control.anim.BottomBarHeight;

public final class ViewHeightProvider extends Lambda implements Function0 {
    public final GridOverlayView $view;

    @Override
    public Object invoke() {
        return getHeight();
    }

    public final int getHeight() {
        return GridOverlayView.getDisplaySize(this.$view).getHeight() - BottomBarHeight.getHeight();
    }

    public ViewHeightProvider(GridOverlayView gridOverlayView) {
        super(0);
        this.$view = gridOverlayView;
    }
}
