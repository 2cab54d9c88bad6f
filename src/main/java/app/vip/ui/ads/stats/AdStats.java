package app.vip.ui.ads.stats;

/** When the VIP equity page's ad was last loaded, clicked and shown, and when a page action last failed. */
public final class AdStats {
    public static final AdStats INSTANCE = new AdStats();

    private long lastLoad;
    private long lastClick;
    private long lastShow;
    private long lastFail;

    private AdStats() {
    }

    public void setLastLoad(long time) {
        lastLoad = time;
    }

    public void setLastClick(long time) {
        lastClick = time;
    }

    public void setLastShow(long time) {
        lastShow = time;
    }

    public void setLastFail() {
        lastFail = System.currentTimeMillis();
    }
}
