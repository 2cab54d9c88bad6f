package app.ads.loader;

import android.content.Context;

import app.cloud.config.CloudStorageFacade;
import app.media.util.DisplayUtil;

/** The preview pictures of the AI tricks (before and after), by key, from the app's cloud config; "" when it names none. */
public final class WatermarkHelper {
    public static final WatermarkHelper instance = new WatermarkHelper();
    public static final WatermarkHelper labels = instance;

    public final String getString(String key) {
        return CloudStorageFacade.getString("magic.prop", key, "");
    }

    public final String label(String key) {
        return getString(key);
    }

    public final String ageLabel(String key) {
        return getString(key);
    }

    /** The space above the full-screen loading's content: below the status bar, deeper when no ad shows under it. */
    public final int getTopSpaceHeight(Context context, boolean noAd) {
        return DisplayUtil.getStatusBarHeight(context, noAd ? 160f : 48f);
    }
}
