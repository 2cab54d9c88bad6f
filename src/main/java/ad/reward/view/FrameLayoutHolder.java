/*
 * Mutable NativeAdViewHolder carrying one FrameLayout, exposed both as a public field and through
 * final accessors; the superclass gets null.
 */
package ad.reward.view;

import android.widget.FrameLayout;

public final class FrameLayoutHolder extends NativeAdViewHolder {
    public FrameLayout frameLayout;

    public final FrameLayout getFrameLayout() {
        return this.frameLayout;
    }

    public final void setFrameLayout(FrameLayout layout) {
        this.frameLayout = layout;
    }

    public FrameLayoutHolder() {
        super(null);
    }
}
