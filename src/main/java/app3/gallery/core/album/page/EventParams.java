package app3.gallery.core.album.page;

/** The loading overlay's animation for a picker session. */
public class EventParams {
    public int animationResId;

    public int getAnimationResId() {
        return animationResId;
    }
}
