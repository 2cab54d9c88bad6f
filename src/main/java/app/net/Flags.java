/*
 * Mutable long bit set that is tested and extended with int flag masks.
 */
package app.net;

public class Flags {
    public long bits;
    public final static Flags NONE = create();

    public Flags(long bits) {
        this.bits = bits;
    }

    public static Flags create() {
        return createEmpty();
    }

    public static Flags createEmpty() {
        return new Flags(0);
    }

    /**
     * True only if every bit of the mask is set, so a zero mask is always true.
     */
    public boolean has(int flag) {
        return (bits & flag) == flag;
    }

    public Flags add(int flag) {
        bits |= flag;
        return this;
    }
}
