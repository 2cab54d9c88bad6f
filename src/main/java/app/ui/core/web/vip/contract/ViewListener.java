package app.ui.core.web.vip.contract;

/** The VIP web page's view, as its presenter sees it. */
public interface ViewListener {
}
