/*
 * No-argument function whose invoke boxes the preview container's current height minus the
 * navigation bar height.
 */
package app.camera.view;

import com.bramerel.edit.free.view.CameraXView;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import app.core.ui.util.media.system.BarUtils;

public final class SessionState extends Lambda implements Function0 {
    public final CameraXView view;

    public SessionState(CameraXView view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        return getPreviewHeight();
    }

    public final int getPreviewHeight() {
        // The height is measured at call time, so it is negative before layout. For example, a
        // 2000 px container and a 120 px bar give 1880.
        return CameraXView.getPreviewContainer(this.view).getHeight() - BarUtils.getNavBarHeight();
    }
}
