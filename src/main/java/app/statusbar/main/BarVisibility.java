package app.statusbar.main;

/** Which system bars a page hides. */
public final class BarVisibility {
    public static final int FLAG_SHOW_BAR = 0;
    public static final int FLAG_HIDE_STATUS_BAR = 1;
}
