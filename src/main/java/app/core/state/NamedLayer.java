/*
 * An AppContext subclass whose constructors reject a null layerName.
 */
package app.core.state;

import app.core.base.AppContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NamedLayer extends AppContext {
    public NamedLayer() {
        this(null, 0, 3, null);
    }

    public NamedLayer(String layerName, int i) {
        super();
        Intrinsics.checkNotNullParameter(layerName, "layerName");
    }

    /**
     * Mask bit 1 substitutes "name0" for the name and bit 2 substitutes -1 for the number; the
     * no-argument form passes 3, which sets both.
     */
    public /* synthetic */ NamedLayer(String str, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this((i2 & 1) != 0 ? "name0" : str, (i2 & 2) != 0 ? -1 : i);
    }
}
