package app.base;

/** View ids of the base pages, as their bindings name them (the app's R.id). */
public final class CountingInputStream {
    public static final int emptyView = cn.selvorix.R.id.emptyView;
    public static final int toolbar = cn.selvorix.R.id.toolbar;
    public static final int web_view = cn.selvorix.R.id.web_view;
}
