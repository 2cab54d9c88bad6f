package app.feature.menu.stats.ads;

/**
 * A menu page's reward video (the unlock guide's, app.core.common.feature.reward.ProgressCallback), by the
 * page's tag; onDestroy lets it go with the page.
 */
public class ProgressCallback extends app.core.common.feature.reward.ProgressCallback {

    public void onDestroy(String tag) {
        cancel(tag);
    }
}
