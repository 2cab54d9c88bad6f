/*
 * Lays items out in one horizontal, non-reversed row (orientation 0) whose scrolling is gated by
 * the panel's companion enabled flag.
 */
package app.camera.element.panel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 水平布局管理
 */
public final class HorizontalLayoutManager extends LinearLayoutManager {
    public final CameraElementPanel panel;

    public HorizontalLayoutManager(Context context, CameraElementPanel panel) {
        super(context, 0, false);
        this.panel = panel;
    }

    @Override
    public boolean canScrollHorizontally() {
        CameraElementPanel cameraElementPanel = this.panel;
        // True only when a panel was given and the flag is false; the flag is read from the
        // companion, not from this panel instance.
        return Intrinsics.areEqual(cameraElementPanel == null ? null : Boolean.valueOf(CameraElementPanel.Companion.getEnabled()), Boolean.FALSE);
    }
}
