package app.common.core.shared.res;

/** String resources the shared helpers show. */
public final class Strings {
    public static final int no_browser = cn.selvorix.R.string.no_browser;
}
