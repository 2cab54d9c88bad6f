package selvorix;

/** The icon the enforce dialog shows, as a drawable resource. */
public final class IconSpec {
    private final int resId;

    public IconSpec(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
