/*
 * Value holder for one icon resource id, compared by that id alone.
 */
package app.gallery.ui.picker.select;

public final class GalleryGuideInfo {
    public final int iconRes;

    public GalleryGuideInfo(int iconRes) {
        this.iconRes = iconRes;
    }


    public final int getIconRes() {
        return this.iconRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GalleryGuideInfo)) {
            return false;
        } else {
            GalleryGuideInfo info = (GalleryGuideInfo)other;
            // Two instances are equal exactly when their iconRes values match; no other state
            // exists.
            return this.iconRes == info.iconRes;
        }
    }

    @Override
    public int hashCode() {
        // Returns iconRes itself, so any two objects that equals calls equal always get the same
        // hash.
        return this.iconRes;
    }

    @Override
    public String toString() {
        return "GalleryGuideInfo(iconRes=" + this.iconRes + ")";
    }
}
