/*
 * Describes one layer's editing state: its SettingsHolder, position index, depth, current
 * LayerAction, OverlayKind, an optional Matrix and an optional LayerModel. Everything is mutable
 * through setters, and copy makes a shallow duplicate.
 */
package app.core.state;

import android.graphics.Matrix;
import app.core.state.layer.LayerModel;
import kotlin.jvm.internal.Intrinsics;

public final class LayerState {
    public Matrix matrix;
    public LayerModel adjustState;
    public LayerAction action;
    public int depth;
    public int index;
    public OverlayKind overlay;
    public SettingsHolder settings;

    /**
     * index and depth start at -1, and matrix and adjustState stay null until set, so readers must
     * handle these unset values.
     */
    public LayerState() {
        this.settings = new SettingsHolder();
        this.index = -1;
        this.action = LayerAction.None;
        this.overlay = OverlayKind.Common;
        this.depth = -1;
    }

    public final SettingsHolder getSettings() {
        return this.settings;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setAction(LayerAction layerAction) {
        Intrinsics.checkNotNullParameter(layerAction, "<set-?>");
        this.action = layerAction;
    }

    public final LayerAction getAction() {
        return this.action;
    }

    public final void setOverlay(OverlayKind overlayKind) {
        Intrinsics.checkNotNullParameter(overlayKind, "<set-?>");
        this.overlay = overlayKind;
    }

    public final OverlayKind getOverlay() {
        return this.overlay;
    }

    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final LayerModel getAdjustState() {
        return this.adjustState;
    }

    public final void setAdjustState(LayerModel layerModel) {
        this.adjustState = layerModel;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int i) {
        this.depth = i;
    }

    /**
     * Only references are copied, so the duplicate shares the same SettingsHolder, Matrix and
     * LayerModel. Reassigning a field on one object does not affect the other, but mutating a
     * shared object, such as a filter reached through settings, shows up in both. The
     * SettingsHolder made by the new LayerState's constructor is replaced and dropped.
     */
    public final LayerState copy() {
        LayerState layerState = new LayerState();
        layerState.adjustState = this.adjustState;
        layerState.settings = this.settings;
        layerState.index = this.index;
        layerState.action = this.action;
        layerState.overlay = this.overlay;
        layerState.matrix = this.matrix;
        layerState.depth = this.depth;
        return layerState;
    }
}
