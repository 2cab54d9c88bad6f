/*
 * Holds a mutable set of integer edge offsets with an enabled flag: left, top, right and bottom,
 * alongside start and paddingEnd. The full constructor copies every value as given, and the masked
 * constructor supplies defaults for the omitted ones. The fields are public and can also be
 * reached through getters and setters, none of which check their input.
 */
package app.graphics.shapes;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Spacing {
    public boolean enabled;
    public int left;
    public int top;
    public int bottom;
    public int right;
    public int start;
    public int paddingEnd;

    /**
     * Nothing is validated here, so negative offsets are kept, and left and right are stored
     * independently of start and paddingEnd.
     */
    public Spacing(boolean enabled, int left, int top, int bottom, int right, int start, int paddingEnd) {
        this.enabled = enabled;
        this.left = left;
        this.top = top;
        this.bottom = bottom;
        this.right = right;
        this.start = start;
        this.paddingEnd = paddingEnd;
    }

    public final int getStart() {
        return this.start;
    }

    public final void setRight(int value) {
        this.right = value;
    }

    public final int getRight() {
        return this.right;
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final void setStart(int value) {
        this.start = value;
    }

    public final void setTop(int value) {
        this.top = value;
    }

    public final int getLeft() {
        return this.left;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setBottom(int value) {
        this.bottom = value;
    }

    public final int getTop() {
        return this.top;
    }

    public final void setPaddingEnd(int value) {
        this.paddingEnd = value;
    }

    public final void setLeft(int value) {
        this.left = value;
    }

    public final int getPaddingEnd() {
        return this.paddingEnd;
    }

    public final int getBottom() {
        return this.bottom;
    }

    // Default-arguments constructor: each set bit in mask replaces the matching argument with its default.
    public Spacing(boolean enabled, int left, int top, int bottom, int right, int start, int paddingEnd, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1 through 64 map to enabled through paddingEnd in parameter order. For example,
        // mask 65 gives a disabled Spacing with paddingEnd 0 and the other offsets as passed, and
        // mask 127 gives a disabled Spacing with every offset 0.
        this((mask & 1) != 0 ? false : enabled, (mask & 2) != 0 ? 0 : left, (mask & 4) != 0 ? 0 : top, (mask & 8) != 0 ? 0 : bottom, (mask & 16) != 0 ? 0 : right, (mask & 32) != 0 ? 0 : start, (mask & 64) != 0 ? 0 : paddingEnd);
    }
}
