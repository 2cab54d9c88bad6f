package app.comic.ui.core.cartoon.feature.result.contract;

import app.common.base.ui.host.BaseCallback;

/** The tricks result page as its presenter (Builder) sees it. */
public interface AppContext extends BaseCallback {
    /** The result view's message. */
    void updateText(String text);

    /** Asks the user to agree to the photo's upload to the face server. */
    void showPrivacyDialog();

    /** The reward video of the result's free offer. */
    void loadAd();

    void onLoadError(String text);

    void onLoadSuccess(String text);

    void onAdFailed();

    void onPageShown();
}
