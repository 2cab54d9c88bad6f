package ads.loader;

/** Hears a shown ad of the ad wrappers (splash, interstitial, native): its click, impression, show failure and close. */
public interface AdListener {
    void onAdClicked();

    void onAdImpression();

    void onAdFailedToShow();

    void onAdDismissed();
}
