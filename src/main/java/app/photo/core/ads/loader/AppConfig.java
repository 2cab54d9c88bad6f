package app.photo.core.ads.loader;

import app.tapposition.ui.TapListener;
import app.tapposition.ui.TapPositionListener;

/** The hooks a host hands the AI result page (its result, share and tap listeners and its player); the page drops them when it goes. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public TapPositionListener resultListener;
    public TapPositionListener shareListener;
    public TapListener tapListener;
    public PlayerHolder player;

    public void setResultListener(TapPositionListener listener) {
        resultListener = listener;
    }

    public void setShareListener(TapPositionListener listener) {
        shareListener = listener;
    }

    public void setTapListener(TapListener listener) {
        tapListener = listener;
    }

    public PlayerHolder getPlayer() {
        return player;
    }
}
