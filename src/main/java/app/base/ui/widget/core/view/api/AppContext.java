package app.base.ui.widget.core.view.api;

import java.util.Map;

import app.common.base.ui.host.BaseCallback;

/** The baby prediction page as its presenter drives it: the two photos, the privacy guide, the working animation. */
public interface AppContext extends BaseCallback {
    boolean handleBackPressed();

    void hideAnimation();

    void loadBgImage(String url);

    void loadImage(String url);

    void observeUiAction();

    void onStateChanged(int state);

    void setTitle(String title);

    void showAnimation();

    void trackEvent(String actionName, Map<String, String> data);
}
