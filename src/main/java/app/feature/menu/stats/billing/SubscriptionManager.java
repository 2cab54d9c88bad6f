package app.feature.menu.stats.billing;

import android.app.Activity;

import app.config.loader.VipBuyLauncher;

/**
 * The VIP subscription a menu page offers: the goods picked before the page left for a result (-1: none),
 * and show, which opens the VIP purchase page for the page that asks.
 */
public final class SubscriptionManager {
    public static final SubscriptionManager INSTANCE = new SubscriptionManager();

    public int pendingIndex = -1;

    private SubscriptionManager() {
    }

    public int getPendingIndex() {
        return pendingIndex;
    }

    public void show(Activity activity, String sourcePage, String adUnitId, String adSlot, String channel, String productCode) {
        VipBuyLauncher.launch(activity, sourcePage);
    }
}
