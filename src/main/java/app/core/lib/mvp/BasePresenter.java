package app.core.lib.mvp;

/** The template cards' paid-badge rule (TemplateImageHolder): whether members, too, see paid templates marked. */
public final class BasePresenter {
    private BasePresenter() {
    }

    /** No line of the app sets such a limit: members see only the templates they must pay for marked. */
    public static boolean isWidthLimited() {
        return false;
    }
}
