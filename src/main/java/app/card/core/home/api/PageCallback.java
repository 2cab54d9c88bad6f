package app.card.core.home.api;

/** The home page's floating promotion follows the page's scroll: hidden while it scrolls, shown again after. */
public interface PageCallback {
    void onAdStart();

    void onAdStop();

    void onAdRefresh();
}
