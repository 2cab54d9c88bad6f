/*
 * A mutable width and height pair with no range checks, so zero or negative sizes are stored as
 * given.
 */
package app.graphics.shapes;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntSize {
    public int width;
    public int height;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Each bit of "defaults" replaces the matching parameter with 0
    public IntSize(int width, int height, int defaults, DefaultConstructorMarker marker) {
        // Example: (640, 480, 2, null) gives 640x0, and defaults = 3 gives 0x0 whatever is passed.
        this((defaults & 1) != 0 ? 0 : width, (defaults & 2) != 0 ? 0 : height);
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }
}
