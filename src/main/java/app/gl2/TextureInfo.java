/*
 * Immutable record of a texture's stored width, height and orientation. The rotated getters swap
 * the two dimensions for UP, DOWN and their mirrored forms, and keep them for any other
 * orientation. Equality and hashing use all three fields.
 */
package app.gl2;

import app.gl.geometry.Orientation;
import app.gl.geometry.Size2;

public final class TextureInfo {

    public final int width;
    public final int height;
    public final Orientation orientation;

    public TextureInfo(final int width, final int height, final Orientation orientation) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    /**
     * Example: width 640, height 480 and orientation UP give 480 here and 640 from
     * getRotatedHeight, while any other orientation gives 640 and 480.
     */
    public final int getRotatedWidth() {
        switch (this.orientation) {
            case UP:
            case DOWN:
            case UP_MIRRORED:
            case DOWN_MIRRORED:
                return this.height;
            default:
                return this.width;
        }
    }

    public final int getRotatedHeight() {
        switch (this.orientation) {
            case UP:
            case DOWN:
            case UP_MIRRORED:
            case DOWN_MIRRORED:
                return this.width;
            default:
                return this.height;
        }
    }

    /**
     * Passes the rotated height first and the rotated width second, so 640x480 with UP yields
     * Size2(640, 480) and with any other orientation Size2(480, 640).
     */
    public final Size2 getSize() {
        return new Size2(this.getRotatedHeight(), this.getRotatedWidth());
    }

    public final Orientation getOrientation() {
        return this.orientation;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof TextureInfo)) {
            return false;
        } else {
            TextureInfo textureInfo = (TextureInfo)object;
            if (this.width != textureInfo.width) {
                return false;
            } else if (this.height != textureInfo.height) {
                return false;
            } else {
                return this.orientation == textureInfo.orientation;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal infos share a hash.
        return 31 * (31*this.width + this.height) + this.orientation.hashCode();
    }

    @Override
    public String toString() {
        return "GLTextureInfo(width=" + this.width + ", height=" + this.height + ", orientation=" + this.orientation + ')';
    }

}
