package app.common.lib.base.event;

/** Where the open edit session goes when it is done (the position its opener passed). */
public final class AdContainer {
    public static final AdContainer INSTANCE = new AdContainer();

    private int position;

    /** Whether a new photo edit opens in the cutout editor's cartoon mode: a remote switch, off until it is set. */
    public static boolean cartoonEnabled;

    private AdContainer() {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The session's position, as the picker's toWhere link argument. */
    public String getUrlSuffix() {
        return String.valueOf(position);
    }

    public static boolean isCartoonEnabled() {
        return cartoonEnabled;
    }
}
