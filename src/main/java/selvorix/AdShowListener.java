package selvorix;

/** Hears what happens to an ad while it shows. */
public interface AdShowListener {
    void onAdShown();

    void onAdClicked();

    void onAdSkip();

    /** The ad was watched to its end: the network grants its reward. */
    default void onAdRewarded() {
    }

    void onAdTimeOver();
}
