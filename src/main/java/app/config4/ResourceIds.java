package app.config4;

/** The resources the device checks read. */
public final class ResourceIds {
    private ResourceIds() {
    }

    /** Whether the screen is a tablet's (true from 600dp on). */
    public static final int o_isTablet = cn.selvorix.R.bool.o_isTablet;
}
