package app.comic.ui.core.ads.config;

import ads.text.TextUtil;

/** The ad unit of the AI result page's native ad for the face server chosen for its kind (StyleConfig.getStyleLabelRes). */
public final class AdManager {
    private AdManager() {
    }

    public static String getAdId(int style) {
        return TextUtil.getInstance().getAdUnitId(String.valueOf(style));
    }
}
