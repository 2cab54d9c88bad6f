package selvorix;

/** Hears a full-screen ad's impression, click and close. */
public interface SplashAdCallback {
    void onAdShown();

    void onAdClicked();

    void onAdDismissed();
}
