package selvorix;

/** The ad formats the app requests. */
public enum AdType {
    SPLASH,
    INTERSTITIAL,
    REWARDED
}
