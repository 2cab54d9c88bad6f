package selvorix;

import android.app.Activity;

import app.camera.util.GamelyPlayConfig;
import app.camera.util.PageType;

/**
 * Decides whether the recommendation pop-up of a place may show, by the cloud config's rules
 * (GamelyPlayConfig, gamely_play.json: the place turned on, under its show count, past its
 * interval, and something left to recommend).
 */
public final class PopupGate {
    private PopupGate() {
    }

    public static boolean shouldShow(Activity activity, PopupType type) {
        return GamelyPlayConfig.INSTANCE.isCanShowBanner(activity, PageType.valueOf(type.name()));
    }

    /** True while the first-page pop-up (RecommendGuideDialog) is up. */
    public static boolean isShowing() {
        return GamelyPlayConfig.INSTANCE.isShowEnd();
    }
}
