package app.gl.geometry;

/* A flip followed by a rotation, as an image orientation asks */
public final class ImageTransform {
    public final Direction flip;
    public final Rotation rotation;

    public ImageTransform(Direction flip, Rotation rotation) {
        this.flip = flip;
        this.rotation = rotation;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ImageTransform)) return false;
        ImageTransform t = (ImageTransform) other;
        return flip == t.flip && rotation == t.rotation;
    }

    @Override
    public int hashCode() {
        return flip.hashCode() * 31 + rotation.hashCode();
    }

    @Override
    public String toString() {
        return "ImageTransform(flip=" + flip + ", rotation=" + rotation + ")";
    }
}
