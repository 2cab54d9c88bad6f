package selvorix;

/** Counts the privacy dialog's showings and answers. */
public final class PrivacyDialogStats {
    private PrivacyDialogStats() {
    }

    public static void onShow() {
        EventTracker.trackEvent("privacy_dialog_stats", "show");
    }

    public static void onAgree() {
        EventTracker.trackEvent("privacy_dialog_stats", "agree");
    }

    public static void onRefuse() {
        EventTracker.trackEvent("privacy_dialog_stats", "refuse");
    }
}
