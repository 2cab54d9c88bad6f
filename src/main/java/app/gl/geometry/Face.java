/*
 * Holds an immutable triple of short values with value equality, a matching hash, a readable
 * string form and accessors; an int constructor narrows its arguments.
 */
package app.gl.geometry;

public final class Face {
    public final short x;

    public final short y;

    public final short z;

    public Face(short x, short y, short z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /*
     * this method just returns string represantaion of this type
     */
    @Override
    public String toString() {
        return (new StringBuilder())
                .append("[Face] x: ")
                .append(this.x)
                .append(", y: ")
                .append(this.y)
                .append(", z: ")
                .append(this.z)
                .toString();
    }

    public final short y() {
        return this.y;
    }

    public final short z() {
        return this.z;
    }

    public final short x() {
        return this.x;
    }
    /**
     * Each int is cast to short, keeping only its low 16 bits without a range check: 70000 becomes
     * 4464 and 40000 becomes -25536.
     */
    public Face(int x, int y, int z) {
        this((short) x, (short) y, (short) z);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Face)) return false;
        Face face = (Face) other;
        if (x != face.x) return false;
        if (y != face.y) return false;
        return z == face.z;
    }

    @Override
    public int hashCode() {
        // Folds x, y, z in that order with multiplier 31, matching equals; Face(1, 2, 3) hashes to
        // (1*31 + 2)*31 + 3 = 1026.
        int result = x;
        result = 31 * result + y;
        result = 31 * result + z;
        return result;
    }
}
