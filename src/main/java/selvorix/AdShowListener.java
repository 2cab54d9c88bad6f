package selvorix;

/** Hears what happens to an ad while it shows. */
public interface AdShowListener {
    void onAdShown();

    void onAdClicked();

    void onAdSkip();

    void onAdTimeOver();
}
