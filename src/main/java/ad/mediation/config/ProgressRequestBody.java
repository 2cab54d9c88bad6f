/*
 * Base for ad size descriptors whose slot, kind, width and height are set once and only read
 * through getters afterwards.
 */
package ad.mediation.config;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProgressRequestBody {

    public final int slot;

    /**
     * Fixed by subclasses: 1 in AppContext and 2 in DefaultHeightAdSize.
     */
    public final int kind;

    public final int width;

    public final int height;

    public final int getKind() {
        return this.kind;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getSlot() {
        return this.slot;
    }

    /**
     * No range checks are made; zero or negative sizes are stored as given.
     */
    public ProgressRequestBody(int slot, int kind, int width, int height) {
        this.slot = slot;
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

    public ProgressRequestBody(int slot, int kind, int width, int height, DefaultConstructorMarker marker) {
        this(slot, kind, width, height);
    }
}
