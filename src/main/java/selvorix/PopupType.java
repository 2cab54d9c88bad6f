package selvorix;

/** The pop-ups the main screen may show. */
public enum PopupType {
    TYPE_FIRST_PAGE
}
