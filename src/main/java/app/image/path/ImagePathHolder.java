/*
 * Immutable value pair of two path strings, either of which may be null. Two holders are equal
 * exactly when both paths match, and the hash code is built from the same two fields so it agrees
 * with equals.
 */
package app.image.path;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePathHolder {

    /**
     * Public and final, so callers may read this directly or through the getter.
     */
    public final String imagePath;

    public final String noMarkerImagePath;

    public ImagePathHolder(String imagePath, String noMarkerImagePath) {
        this.imagePath = imagePath;
        this.noMarkerImagePath = noMarkerImagePath;
    }

    /**
     * Returns the {@link #noMarkerImagePath} value.
     *
     * @return The {@link #noMarkerImagePath} value.
     */
    public final String getNoMarkerImagePath() {
        return noMarkerImagePath;
    }

    /**
     * Returns the {@link #imagePath} value.
     *
     * @return The {@link #imagePath} value.
     */
    public final String getImagePath() {
        return imagePath;
    }

    @Override
    public boolean equals(Object other) {
        // If the object is compared with itself then return true
        if (this == other) {
            return true;
        }
        // "null instanceof ImagePathHolder" also returns false
        if (!(other instanceof ImagePathHolder)) {
            return false;
        }
        ImagePathHolder bidResult = (ImagePathHolder) other;

        // Intrinsics.areEqual is a null-safe comparison: two nulls count as equal, and a single
        // null never equals a non-null value.
        if (!Intrinsics.areEqual(imagePath, bidResult.imagePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(noMarkerImagePath, bidResult.noMarkerImagePath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null path contributes 0. For example, two null paths give 31 * 0 + 0 = 0, and equal
        // holders always get equal hashes.
        int result = imagePath == null ? 0 : imagePath.hashCode();
        result = 31 * result + (noMarkerImagePath == null ? 0 : noMarkerImagePath.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ImagePathHolder(imagePath=" + imagePath + ", noMarkerImagePath=" + noMarkerImagePath + ")";
    }
}
