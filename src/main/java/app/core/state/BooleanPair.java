/*
 * Two public booleans, set once by a constructor and read through the getters.
 */
package app.core.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

/* Represents a simple pair of boolean flags */
public final class BooleanPair {
    public boolean first;
    public boolean second;

    public BooleanPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public BooleanPair(boolean first1, boolean second1, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 clears first and bit 2 clears second. For example, (true, true, 1, null)
        // gives first false and second true. Arguments whose bit is unset pass through unchanged.
        this((mask & 1) != 0  ? false : first1, (mask & 2) != 0 ? false : second1);
    }

    public final boolean getFirst() {
        return this.first;
    }

    public final boolean getSecond() {
        return this.second;
    }
}
