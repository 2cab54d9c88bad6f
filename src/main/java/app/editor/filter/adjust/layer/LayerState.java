/*
 * Holds a layer's position index and its ComboData, and both can be replaced through setters. The
 * layer name is null-checked in the constructor and in setName but never kept. The no-argument
 * constructor passes mask 7, so all three defaults apply: name "name0", index -1 and a newly built
 * ComboData.
 */
package app.editor.filter.adjust.layer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.editor.filter.graphics.shapes.ComboData;

public final class LayerState {
    public int index;

    public ComboData comboData;

    /**
     * layerName is checked here only to reject null; no field receives it.
     */
    public LayerState(String layerName, int index, ComboData comboData) {
        Intrinsics.checkNotNullParameter(layerName, "layerName");
        Intrinsics.checkNotNullParameter(comboData, "comboData");
        this.index = index;
        this.comboData = comboData;
    }

    // Each bit set in mask replaces the matching argument with its default.
    public LayerState(String layerName, int index, ComboData comboData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "name0" : layerName, (mask & 2) != 0 ? -1 : index, (mask & 4) != 0 ? new ComboData(null, null, 3, null) : comboData);
    }

    public LayerState() {
        this(null, 0, null, 7, null);
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setComboData(ComboData comboData) {
        // Rejecting null keeps getComboData non-null, which the chained
        // getComboData().getSettings() calls in LayerPresets depend on.
        Intrinsics.checkNotNullParameter(comboData, "<set-?>");
        this.comboData = comboData;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final ComboData getComboData() {
        return this.comboData;
    }

    // The name is only checked, not stored.
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
    }
}
