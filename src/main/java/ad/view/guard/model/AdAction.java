package ad.view.guard.model;

/** What a native ad's click does. */
public enum AdAction {
    BROWSE,
    DOWNLOAD,
    DEEPLINK
}
