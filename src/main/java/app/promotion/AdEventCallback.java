package app.promotion;

import android.content.Context;

import com.bramerel.edit.free.CameraApp;

import app.cloud.config.CloudStorageFacade;
import app.feed.template.list.FeedPresenter;

/**
 * Where PromotionManager asks for its promotions, and for how long its list stays fresh: the
 * content server's promotion list (the feed's server setting), and the cloud setting
 * promotion_cache_minutes (60 by default).
 */
public final class AdEventCallback {
    private AdEventCallback() {
    }

    public static String getIoDispatcher() {
        Context context = CameraApp.getGlobalContext();
        String base = context == null ? null : FeedPresenter.Companion.getServerUrl(context);
        if (base == null) {
            base = System.getProperty("app.net.server", "");
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/promotion/list";
    }

    public static int getCacheTime() {
        return CloudStorageFacade.getInt("promotion_cache_minutes", 60);
    }
}
